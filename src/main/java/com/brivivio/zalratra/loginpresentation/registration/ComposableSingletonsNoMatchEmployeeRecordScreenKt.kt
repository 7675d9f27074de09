/*
 * Holds one stored composable lambda that calls NoMatchEmployeeRecordScreen with three empty
 * callbacks, built once and reused.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NoMatchEmployeeRecordScreenKt` {

    internal val `lambda$1063529750`: @Composable () -> Unit = {
        NoMatchEmployeeRecordScreen({}, {}, {})
    }
}
