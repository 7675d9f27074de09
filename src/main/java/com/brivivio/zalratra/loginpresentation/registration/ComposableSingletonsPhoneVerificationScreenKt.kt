/*
 * Holds one stored composable lambda that renders PhoneVerificationScreenContent with two fixed
 * strings, both booleans false and six empty callbacks.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PhoneVerificationScreenKt` {

    internal val `lambda$_1609214158`: @Composable () -> Unit = {
        PhoneVerificationScreenContent(
            "57689",
            "(555) 555-5555",
            false,
            false,
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
