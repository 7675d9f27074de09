package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

// Dropdown items for the border shape; picking one updates the border config and closes the menu.
@Suppress("UNCHECKED_CAST")
internal fun PreviewShapeMenu(
    excludeItems: List<Enum<*>>,
    value: Enum<*>,
    borderConfig: PreviewBorderConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    itemConfig: ListItemTrailingIconConfig,
): @Composable ColumnScope.(() -> Unit) -> Unit = { collapse ->
    PreviewBorderConfig.Shape.entries.filterNot { excludeItems.contains(it) }.forEach { variant ->
        PctyMenuItem(
            text = variant.name,
            onClick = {
                val updatedBorderConfig = borderConfig.copy(
                    shape = (variant as PreviewBorderConfig.Shape)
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
