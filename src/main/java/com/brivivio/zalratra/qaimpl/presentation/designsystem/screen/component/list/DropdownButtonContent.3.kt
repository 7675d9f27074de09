package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown

/**
 * Tint picker, called only with a non-null color, which marks the current choice. A pick writes
 * colorNullable into appendIconType and collapses the menu.
 */
@Composable
internal fun ColorOptionsConfig(
    color: PctyFeaturedIconColor,
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    listItemConfig: ListItemTrailingIconConfig
) {
    // Empty, so every PctyFeaturedIconColor is offered; add values here to hide them.
    val excludeItems = emptyList<PctyFeaturedIconColor>()

    PreviewOptionDropdown(
        dropdownContent = { collapse ->
            PctyFeaturedIconColor.entries.filterNot {
                excludeItems.contains(it)
            }.forEach { option ->
                PctyMenuItem(
                    text = option.name,
                    onClick = {
                        onConfigChange(listItemConfig.copy(appendIconType = config.copy(colorNullable = option)))
                        collapse()
                    },
                    // The currently selected tint is shown but cannot be picked again
                    enabled = option != color,
                )
            }
        },
        dropdownButton = { expand ->
            DropdownButton(
                name = "Tint: ${color.name}",
                expand = expand
            )
        },
        modifier = Modifier
    )
}
