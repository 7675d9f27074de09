/*
 * Keeps one composable lambda that renders ListItemTitle with a fixed heading string.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ListItemTitleKt` {
    internal val `lambda$_2024899998` = @Composable {
        ListItemTitle(text = "Workflow Details")
    }
}
