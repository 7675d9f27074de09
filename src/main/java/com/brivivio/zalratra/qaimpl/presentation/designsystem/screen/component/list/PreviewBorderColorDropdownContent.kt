/*
 * Lists a menu item per featured icon color not excluded, labelled with the enum constant's name;
 * choosing one passes an updated border config to the callback via PreviewBorderColorSelect, then
 * collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

internal data class PreviewBorderColorDropdownContent(
    private val excludeItems: List<PctyFeaturedIconColor?>,
    private val value: PctyFeaturedIconColor?,
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig
) {
    @Composable
    fun ColumnScope.Content(collapse: () -> Unit) {
        // Items keep enum order; the current value is shown but disabled, and a null value leaves
        // all of them enabled.
        PctyFeaturedIconColor.entries.filterNot { it in excludeItems }.forEach { color ->
            PctyMenuItem(
                text = color.name,
                onClick = PreviewBorderColorSelect(color, collapse, onConfigChange, config),
                enabled = color != value
            )
        }
    }
}
