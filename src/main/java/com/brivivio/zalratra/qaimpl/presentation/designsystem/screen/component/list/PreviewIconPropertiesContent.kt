/*
 * Lays out the icon controls of the list preview in three forms: a class for leading content, a
 * FlowRowScope extension for trailing content, and a function that returns the content as a lambda
 * for a bare icon config. Each form always shows the icon picker. It adds a size dropdown only
 * when the size is not Undefined, and a tint dropdown only when colorNullable is set. Every choice
 * is turned into a copy of the config and handed to onConfigChange. The caller must feed the new
 * config back, since nothing here keeps state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

// Icon picker plus optional size and tint dropdowns for the leading icon of a list item.
internal class PreviewIconPropertiesContent(
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Icon changes are reported through IconSelectHandler, which rebuilds the leading content
        // config from this config.
        PreviewZestIconsDropdown(
            config.icon,
            IconSelectHandler(
                config = config,
                onConfigChange = onConfigChange,
                listItemConfig = listItemConfig,
            ),
        )
        if (config.size != PreviewIconPropertiesSize.Undefined) {
            val sizeName = "Size: ${config.size.name}"
            val size = config.size
            // The items lambda runs with the dropdown's column as receiver and passes it on as
            // this, together with the collapse callback. excludeItems is empty, so every size is
            // offered.
            PreviewOptionDropdown(
                items = { collapse ->
                    SizeOptionsMenu(
                        excludeItems = emptyList(),
                        value = size,
                        config = config,
                        onConfigChange = onConfigChange,
                        listItemConfig = listItemConfig,
                    )(this, collapse)
                },
                button = { expand -> DropdownButtonContent(name = sizeName)(expand) },
                modifier = Modifier,
            )
        }
        if (config.colorNullable != null) {
            val colorName = "Tint: ${config.colorNullable.name}"
            // Read after the null check, so ColorOptionsMenu gets a tint that cannot be null. A
            // null tint hides the whole dropdown.
            val color = config.colorNullable
            PreviewOptionDropdown(
                items = { collapse ->
                    ColorOptionsMenu(
                        excludeItems = emptyList(),
                        value = color,
                        config = config,
                        onConfigChange = onConfigChange,
                        listItemConfig = listItemConfig,
                    )(this, collapse)
                },
                button = { expand -> DropdownButtonContent(name = colorName)(expand) },
                modifier = Modifier,
            )
        }
    }
}

/**
 * Trailing content form with the same controls, but every change is wrapped in a
 * ListItemTrailingContentConfig. The size and tint menus receive collapse as a plain argument
 * instead of being invoked with a scope.
 */
@Composable
internal fun FlowRowScope.PreviewIconPropertiesContent(
    config: PreviewIconPropertiesConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit,
    listItemConfig: ListItemTrailingContentConfig
){
    // For example, picking a new icon keeps size and tint from config and replaces only icon
    // before the list item config is rebuilt.
    PreviewZestIconsDropdown(
        selectedValue = config.icon,
        onValueChange = {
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
        PreviewOptionDropdown(
            items = {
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
                    text = "Size: ${config.size.name}",
                    onClick = it,
                )
            },
            modifier = Modifier,
        )
    }

    // Copied to a local so the null check narrows it for the lambdas below.
    val color = config.colorNullable
    if (color != null) {
        PreviewOptionDropdown(
            items = {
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
                    text = "Tint: ${color.name}",
                    onClick = it,
                )
            },
            modifier = Modifier,
        )
    }
}

/**
 * Nothing is drawn until the returned lambda is invoked in a FlowRowScope. onConfigChange receives
 * the bare icon config rather than a list item config.
 */
internal fun PreviewIconPropertiesContent(
    config: PreviewIconPropertiesConfig,
    onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
): @Composable FlowRowScope.() -> Unit = {
    PreviewZestIconsDropdown(
        selectedValue = config.icon,
        onValueChange = IconChangeHandler(onConfigChange, config),
    )

    if (config.size != PreviewIconPropertiesSize.Undefined) {
        // Content and button are handed over as ready objects instead of inline lambdas, with
        // their labels built by string concatenation.
        PreviewOptionDropdown(
            items = SizeDropdownContent(
                excludeItems = listOf(),
                value = config.size,
                onConfigChange = onConfigChange,
                config = config,
            ),
            button = SizeDropdownButton(name = "Size: " + config.size.name),
            modifier = Modifier,
        )
    }

    if (config.colorNullable != null) {
        // config.colorNullable is passed after the null check; if it is null, the tint dropdown is
        // left out.
        PreviewOptionDropdown(
            items = TintDropdownContent(
                excludeItems = listOf(),
                value = config.colorNullable,
                onConfigChange = onConfigChange,
                config = config,
            ),
            button = TintDropdownButton(name = "Tint: " + config.colorNullable.name),
            modifier = Modifier,
        )
    }
}
