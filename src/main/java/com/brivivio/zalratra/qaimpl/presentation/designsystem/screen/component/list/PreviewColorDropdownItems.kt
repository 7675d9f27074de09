/*
 * Builds the menu body for choosing a PctyFeaturedIconColor. The result is a composable lambda
 * taking a ColumnScope and a dismiss callback, and it emits one PctyMenuItem for each color not
 * excluded. Each item is wired to PreviewColorSelectItem.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

@Composable
fun PreviewColorDropdownItems(
    excludeItems: List<PctyFeaturedIconColor>,
    value: PctyFeaturedIconColor,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingConfig: ListItemTrailingContentConfig
) = @Composable { scope: ColumnScope, onDismissRequest: () -> Unit ->
    with(scope) {
        // Entries keep enum declaration order, and if excludeItems lists every color the menu is
        // empty.
        PctyFeaturedIconColor.entries.filter { it !in excludeItems }
            .forEach {
                // The current value stays listed but disabled, so clicking it cannot send an
                // update.
                PctyMenuItem(
                    text = it.name,
                    onClick = PreviewColorSelectItem(it, onDismissRequest, borderConfig, onConfigChange, trailingConfig),
                    enabled = it != value
                )
            }
    }
}
