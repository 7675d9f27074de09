/*
 * Holds one stored composable lambda that renders AlreadyRegisteredScreenContent with three empty
 * callbacks, built once and reused.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AlreadyRegisteredScreenKt` {

    internal val `lambda$1997340712`: @Composable () -> Unit = {
        AlreadyRegisteredScreenContent({}, {}, {})
    }
}
