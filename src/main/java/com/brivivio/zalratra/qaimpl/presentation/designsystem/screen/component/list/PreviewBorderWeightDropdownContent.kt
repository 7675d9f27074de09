/*
 * Lists a menu item per border weight not excluded, labelled with its constant name; choosing one
 * sends a config copy to the callback via PreviewBorderWeightSelect and collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal data class PreviewBorderWeightDropdownContent(
    private val excludeItems: List<PreviewBorderConfig.Weight>,
    private val value: PreviewBorderConfig.Weight,
    private val onConfigChange: (PreviewBorderConfig) -> Unit,
    private val config: PreviewBorderConfig
) {
    @Composable
    fun ColumnScope.Content(collapse: () -> Unit) {
        // Enum order is kept; the current weight stays visible but disabled.
        PreviewBorderConfig.Weight.entries.filterNot { it in excludeItems }.forEach { weight ->
            PctyMenuItem(
                text = weight.name,
                onClick = PreviewBorderWeightSelect(weight, collapse, onConfigChange, config),
                enabled = weight != value
            )
        }
    }
}
