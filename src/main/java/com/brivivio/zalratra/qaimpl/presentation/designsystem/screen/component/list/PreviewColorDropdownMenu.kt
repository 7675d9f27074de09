/*
 * Builds the body of a color dropdown menu as a composable function value on ColumnScope. It shows
 * one menu item per featured icon color, and each item reports an updated config copy and then
 * closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

class PreviewColorDropdownMenu(
    private val excludeItems: List<PctyFeaturedIconColor>,
    private val value: PctyFeaturedIconColor,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig
) : @Composable ColumnScope.(() -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Colors in excludeItems are dropped and the rest keep enum order. The current value still
        // shows but is disabled, so only a different color reaches onConfigChange.
        PctyFeaturedIconColor.entries.filterNot(excludeItems::contains).forEach { color ->
            PctyMenuItem(
                text = color.name,
                onClick = {
                    onConfigChange(config.copy(color = color))
                    collapse()
                },
                enabled = color != value
            )
        }
    }
}
