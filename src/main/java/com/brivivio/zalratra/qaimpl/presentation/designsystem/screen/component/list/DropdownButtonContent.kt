/*
 * Holds two dropdown pieces for the list preview: a reusable button that opens a menu under a
 * given label, and a tint dropdown for a trailing icon. In the tint dropdown, each menu item
 * writes its colour into colorNullable of the icon config. It then reports the updated trailing
 * icon config and collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown

/**
 * Keeps only a label, so callers can build the button up front and invoke it later with the expand
 * callback the dropdown supplies.
 */
internal class DropdownButtonContent(
    private val name: String,
) {

    @Composable
    operator fun invoke(expand: () -> Unit) {
        DropdownButton(
            text = name,
            onClick = expand,
        )
    }
}

@Composable
internal fun ColorOptionsConfig(
    color: PctyFeaturedIconColor,
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    listItemConfig: ListItemTrailingIconConfig
) {
    // Empty, so filterNot keeps every tint in declaration order.
    val excludeItems = emptyList<PctyFeaturedIconColor>()

    PreviewOptionDropdown(
        items = { collapse ->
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
        button = { expand ->
            DropdownButton(
                text = "Tint: ${color.name}",
                onClick = expand
            )
        },
        modifier = Modifier
    )
}
