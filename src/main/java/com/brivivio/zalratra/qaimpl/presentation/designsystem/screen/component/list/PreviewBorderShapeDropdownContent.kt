/*
 * Lists a menu item for each border shape not excluded, labelled with its constant name; selecting
 * one passes a config copy with that shape to the callback through PreviewBorderShapeSelect and
 * collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal data class PreviewBorderShapeDropdownContent(
    private val excludeItems: List<PreviewBorderConfig.Shape>,
    private val value: PreviewBorderConfig.Shape,
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig
) {
    @Composable
    fun ColumnScope.Content(collapse: () -> Unit) {
        // Enum order is kept; the currently chosen shape is shown disabled, so it cannot be picked
        // again.
        PreviewBorderConfig.Shape.entries.filterNot { it in excludeItems }.forEach { shape ->
            PctyMenuItem(
                text = shape.name,
                onClick = PreviewBorderShapeSelect(shape, collapse, onConfigChange, config),
                enabled = shape != value
            )
        }
    }
}
