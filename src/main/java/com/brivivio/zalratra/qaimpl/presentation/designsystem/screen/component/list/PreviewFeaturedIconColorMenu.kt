package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

// Dropdown items for the border color; picking one updates the border config and closes the menu.
@Suppress("UNCHECKED_CAST")
internal fun PreviewFeaturedIconColorMenu(
    excludeItems: List<Enum<*>>,
    value: Enum<*>,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    itemConfig: ListItemTrailingIconConfig,
): @Composable ColumnScope.(() -> Unit) -> Unit = { collapse ->
    PctyFeaturedIconColor.entries.filterNot { excludeItems.contains(it) }.forEach { variant ->
        PctyMenuItem(
            text = variant.name,
            onClick = {
                val updatedBorderConfig = borderConfig.copy(
                    color = (variant as PctyFeaturedIconColor)
                )
                onConfigChange(
                    itemConfig.copy(
                        borderConfig = updatedBorderConfig
                    )
                )
                collapse()
            },
            enabled = variant != value,
        )
    }
}
