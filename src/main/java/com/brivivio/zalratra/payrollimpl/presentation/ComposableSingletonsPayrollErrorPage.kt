/*
 * Holds one composable lambda that renders PayrollErrorPage with a close callback that does
 * nothing.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$PayrollErrorPageKt` {
    val `lambda$-2005830389`: @Composable () -> Unit = {
        PayrollErrorPage(onClosePage = {})
    }
}
