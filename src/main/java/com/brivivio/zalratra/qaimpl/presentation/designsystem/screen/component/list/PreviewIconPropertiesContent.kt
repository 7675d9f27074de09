package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

// Icon picker plus optional size and tint dropdowns for the leading icon of a list item.
internal class PreviewIconPropertiesContent(
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) {
    /**
     * Draws the icon picker, then the size and tint dropdowns that apply to this icon. Picking
     * from any of them replaces the whole leading content config through onConfigChange.
     */
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // The icon picker is always shown. A pick keeps the current size and tint.
        PreviewZestIconsDropdown(
            config.icon,
            IconSelectHandler(
                config = config,
                onConfigChange = onConfigChange,
                listItemConfig = listItemConfig,
            ),
        )
        // A size of Undefined hides the size dropdown, so an icon with no size setting offers no
        // size choice.
        if (config.size != PreviewIconPropertiesSize.Undefined) {
            // The label and value are read once per composition, so the menu lambda sees the same
            // size as the button.
            val sizeName = "Size: ${config.size.name}"
            val size = config.size
            PreviewOptionDropdown(
                menu = { collapse ->
                    SizeOptionsMenu(
                        excludeItems = emptyList(),
                        value = size,
                        config = config,
                        onConfigChange = onConfigChange,
                        listItemConfig = listItemConfig,
                    )(this, collapse)
                },
                buttonContent = { expand -> DropdownButtonContent(name = sizeName)(expand) },
                modifier = Modifier,
            )
        }
        // A null tint hides the tint dropdown instead of showing a menu with no current value.
        if (config.colorNullable != null) {
            val colorName = "Tint: ${config.colorNullable.name}"
            // The local holds the non-null value checked above for the menu lambda.
            val color = config.colorNullable
            PreviewOptionDropdown(
                menu = { collapse ->
                    ColorOptionsMenu(
                        excludeItems = emptyList(),
                        value = color,
                        config = config,
                        onConfigChange = onConfigChange,
                        listItemConfig = listItemConfig,
                    )(this, collapse)
                },
                buttonContent = { expand -> DropdownButtonContent(name = colorName)(expand) },
                modifier = Modifier,
            )
        }
    }
}
