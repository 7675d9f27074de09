/*
 * Builds the menu body for choosing a PreviewBorderConfig.Shape. The result is a composable lambda
 * taking a ColumnScope and a dismiss callback, and it emits one PctyMenuItem for each shape not
 * excluded. Each item is wired to PreviewShapeSelectItem.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

@Composable
fun PreviewShapeDropdownItems(
    excludeItems: List<PreviewBorderConfig.Shape>,
    value: PreviewBorderConfig.Shape,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingConfig: ListItemTrailingContentConfig
) = @Composable { scope: ColumnScope, onDismissRequest: () -> Unit ->
    with(scope) {
        // Entries keep enum declaration order, and excluding every shape leaves the menu empty.
        PreviewBorderConfig.Shape.entries.filter { it !in excludeItems }
            .forEach {
                // The current shape is shown disabled, so it cannot be reselected.
                PctyMenuItem(
                    text = it.name,
                    onClick = PreviewShapeSelectItem(it, onDismissRequest, borderConfig, onConfigChange, trailingConfig),
                    enabled = it != value
                )
            }
    }
}
