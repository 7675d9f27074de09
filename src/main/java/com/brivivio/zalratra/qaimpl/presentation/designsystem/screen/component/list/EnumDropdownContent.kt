/*
 * Builds the open menu of an avatar-image dropdown, with one item per AvatarImage entry that is
 * not in the exclusion list and the current value's item disabled. The class hands each click to
 * EnumItemSelectAction with a leading-content config. The function returns an equivalent lambda
 * that passes main and heading configs to EnumOptionSelectAction instead. Both forward the
 * dropdown's collapse callback so that picking an item can close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarImage

/**
 * Dropdown content listing every avatar image that is not excluded.
 */
class EnumDropdownContent(
    private val excludeItems: List<Any>,
    private val value: Enum<*>,
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listItemConfig: ListItemLeadingContentConfig,
) : @Composable (ColumnScope, () -> Unit) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope, collapse: () -> Unit) {
        // Because excludeItems is List<Any>, contains compares by equals, so entries of other
        // types never match. If every entry is excluded, the menu is empty.
        AvatarImage.entries.filterNot { excludeItems.contains(it) }.forEach {
            PctyMenuItem(
                text = it.name,
                onClick = EnumItemSelectAction(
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

internal fun EnumDropdownContent(
    excludeItems: List<Enum<*>>,
    value: Enum<*>,
    config: PreviewAvatarPropertiesConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    mainConfig: ListItemMainContentConfig,
    headingConfig: ListItemHeadingLeadingContentConfig
): @Composable (ColumnScope, () -> Unit) -> Unit = { scope, collapse ->
    for (item in AvatarImage.entries.filter { !excludeItems.contains(it) }) {
        // An item is disabled only when it equals value. So if value belongs to another enum,
        // every item stays enabled.
        PctyMenuItem(
            text = item.name,
            onClick = EnumOptionSelectAction(item, collapse, config, onConfigChange, mainConfig, headingConfig),
            enabled = item != value
        )
    }
}
