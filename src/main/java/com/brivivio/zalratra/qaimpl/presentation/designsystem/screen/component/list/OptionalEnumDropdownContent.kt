/*
 * Builds the open menu of a nullable avatar-color dropdown: an "Unselected" item, a divider, then
 * one item per PctyAvatarStyle.Color entry. The class routes clicks to OptionalEnumUnselectAction
 * and OptionalEnumSelectAction with a leading-content config. The function returns a lambda that
 * routes them to PreviewOptionUnselectAction and PreviewOptionSelectAction with main and heading
 * configs. Unlike EnumDropdownContent, no entries are excluded.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

/**
 * Dropdown content for an optional avatar color: an "Unselected" entry followed by every color.
 */
class OptionalEnumDropdownContent(
    private val value: Enum<*>?,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : @Composable (ColumnScope, () -> Unit) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope, collapse: () -> Unit) {
        // Unselected is enabled only while a value is set, so clearing a selection that is already
        // null is not offered.
        val isNotNull = value.isNotNull()
        PctyMenuItem(
            text = "Unselected",
            onClick = OptionalEnumUnselectAction(
                collapse = collapse,
                config = config,
                onConfigChange = onConfigChange,
                listItemConfig = listItemConfig
            ),
            enabled = isNotNull,
        )

        // The divider keeps the clearing item visually apart from the color choices.
        Divider()

        // When value is null, no color equals it, so every color is enabled. When value is set,
        // only the matching color is disabled.
        PctyAvatarStyle.Color.entries.forEach {
            PctyMenuItem(
                text = it.name,
                onClick = OptionalEnumSelectAction(
                    item = it,
                    collapse = collapse,
                    config = config,
                    onConfigChange = onConfigChange,
                    listItemConfig = listItemConfig
                ),
                enabled = it != value
            )
        }
    }
}

internal fun OptionalEnumDropdownContent(
    value: Enum<*>?,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    mainConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig
): @Composable (ColumnScope, () -> Unit) -> Unit = { scope, collapse ->
    // "Unselected" is only offered while a value is set
    PctyMenuItem(
        text = "Unselected",
        onClick = PreviewOptionUnselectAction(collapse, config, onConfigChange, mainConfig, headingConfig),
        enabled = value.isNotNull()
    )

    Divider()

    for (item in PctyAvatarStyle.Color.entries) {
        // This follows the same enabling rule as the class: a null value leaves every color
        // selectable.
        PctyMenuItem(
            text = item.name,
            onClick = PreviewOptionSelectAction(item, collapse, config, onConfigChange, mainConfig, headingConfig),
            enabled = item != value
        )
    }
}
