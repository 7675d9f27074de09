/*
 * Builds the menu body for choosing a PreviewBorderConfig.Weight. The result is a composable
 * lambda taking a ColumnScope and a dismiss callback, and it emits one PctyMenuItem for each
 * weight not excluded. Each item's click handler comes from PreviewWeightSelectItem.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

@Composable
fun PreviewWeightDropdownItems(
    excludeItems: List<PreviewBorderConfig.Weight>,
    value: PreviewBorderConfig.Weight,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingConfig: ListItemTrailingContentConfig
) = @Composable { scope: ColumnScope, onDismissRequest: () -> Unit ->
    with(scope) {
        // Entries keep enum declaration order, and if excludeItems holds every weight nothing is
        // emitted.
        PreviewBorderConfig.Weight.entries.filter { it !in excludeItems }
            .forEach {
                // The current weight stays visible but disabled. The handler gets the same config,
                // callback and dismiss arguments that the color and shape menus pass to their
                // select helpers.
                PctyMenuItem(
                    text = it.name,
                    onClick = PreviewWeightSelectItem(
                        item = it,
                        collapse = onDismissRequest,
                        borderConfig = borderConfig,
                        onConfigChange = onConfigChange,
                        trailingConfig = trailingConfig
                    ),
                    enabled = it != value
                )
            }
    }
}
