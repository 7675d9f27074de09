/*
 * Keeps one composable lambda that renders FilteredOutIllustration with no arguments, created once
 * as a val of the object.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$FilteredOutIllustrationKt` {
    internal val `lambda$_594024350`: @Composable () -> Unit = {
        FilteredOutIllustration()
    }
}
