/*
 * Keeps one composable lambda that draws ConditionalPathLabelListCell for 10 conditional paths,
 * with a click handler that does nothing.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ConditionalPathLabelListCellKt` {
    internal val `lambda$1316003176` = @Composable {
        ConditionalPathLabelListCell(conditionalPaths = 10) {}
    }
}
