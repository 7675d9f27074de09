/*
 * Fills a flow row with controls for a preview icon's properties: an icon picker always, a size
 * dropdown only while size is not Undefined, and a color control only when colorNullable holds a
 * value. Each control writes back the same way: it copies the icon config with the one changed
 * field, places it as appendIconType in a copy of listItemConfig, and passes that to
 * onConfigChange. Nothing is kept locally, so shown selections update only when the caller passes
 * the new config back in.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

@Composable
internal fun FlowRowScope.PreviewPropertiesRowContent(
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    listItemConfig: ListItemTrailingIconConfig
) {
    // Picking an icon replaces only the icon field, so the chosen size and color carry over into
    // the new config.
    PreviewZestIconsDropdown(
        selectedValue = config.icon,
        onValueChange = { icon ->
            onConfigChange(listItemConfig.copy(appendIconType = config.copy(icon = icon)))
        }
    )

    // Sizing is hidden while size is Undefined. Undefined is not an entry in the size dropdown,
    // so a shown dropdown stays shown.
    if (config.size != PreviewIconPropertiesSize.Undefined) {
        SizeOptionsContent(
            config = config,
            onConfigChange = onConfigChange,
            listItemConfig = listItemConfig
        )
    }

    // ColorOptionsConfig receives both the unwrapped color and the whole config, so it can build
    // its own copy for onConfigChange.
    config.colorNullable?.let { color ->
        ColorOptionsConfig(
            color = color,
            config = config,
            onConfigChange = onConfigChange,
            listItemConfig = listItemConfig
        )
    }
}

/**
 * Only called from PreviewPropertiesRowContent, and only when size is not Undefined, so its button
 * label never shows Undefined.
 */
@Composable
private fun SizeOptionsContent(
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
    listItemConfig: ListItemTrailingIconConfig
) {
    // Undefined is not listed, since picking it would hide this dropdown; add entries here to hide them.
    val excludeItems = listOf(PreviewIconPropertiesSize.Undefined)
    // Read once per composition, so the disabled entry and the button label always reflect the
    // same size.
    val selectedSize = config.size

    PreviewOptionDropdown(
        items = { collapse ->
            PreviewIconPropertiesSize.entries.filterNot {
                // With Undefined excluded, a size enum of N entries yields N-1 menu items, one of
                // which is disabled as the current size.
                excludeItems.contains(it)
            }.forEach { option ->
                PctyMenuItem(
                    text = option.name,
                    onClick = {
                        onConfigChange(listItemConfig.copy(appendIconType = config.copy(size = option)))
                        collapse()
                    },
                    // The currently selected size is shown but cannot be picked again
                    enabled = option != selectedSize,
                )
            }
        },
        button = { expand ->
            DropdownButton(
                text = "Size: ${selectedSize.name}",
                onClick = expand
            )
        },
        modifier = Modifier
    )
}
