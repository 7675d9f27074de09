package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

/**
 * Each control rebuilds the whole ListItemTrailingContentConfig from the current config, so
 * onConfigChange always gets a full replacement value.
 */
@Composable
internal fun FlowRowScope.PreviewIconPropertiesContent(
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    listItemConfig: ListItemTrailingContentConfig
){
    // Always shown. Changing the icon keeps size and color as they are.
    PreviewZestIconsDropdown(
        selected = config.icon,
        onSelectedChange = {
            val newConfig = config.copy(icon = it)
            onConfigChange(
                listItemConfig.copy(
                    iconProperties = newConfig
                )
            )
        }
    )

    // Size dropdown is only shown when the icon has a defined size
    if (config.size != PreviewIconPropertiesSize.Undefined) {
        // excludeItems is empty, so every size is offered and only the current one is disabled.
        PreviewOptionDropdown(
            menu = {
                SizeMenu(
                    excludeItems = listOf(),
                    value = config.size,
                    config = config,
                    onConfigChange = onConfigChange,
                    listItemConfig = listItemConfig,
                    collapse = it
                )
            },
            button = {
                DropdownButton(
                    name = "Size: ${config.size.name}",
                    expand = it,
                )
            },
            modifier = Modifier,
        )
    }

    // A local val lets the null check below smart-cast color to non-null inside the menu and
    // button lambdas.
    val color = config.colorNullable
    if (color != null) {
        PreviewOptionDropdown(
            menu = {
                TintMenu(
                    excludeItems = listOf(),
                    value = color,
                    config = config,
                    onConfigChange = onConfigChange,
                    listItemConfig = listItemConfig,
                    collapse = it
                )
            },
            button = {
                DropdownButton(
                    name = "Tint: ${color.name}",
                    expand = it,
                )
            },
            modifier = Modifier,
        )
    }
}
