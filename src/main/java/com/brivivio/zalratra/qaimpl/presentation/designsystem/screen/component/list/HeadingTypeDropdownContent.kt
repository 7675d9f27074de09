/*
 * Lists the heading leading content types as menu items, leaving out excluded ones and disabling
 * the current value. Selecting one copies the heading config with the new type into a copy of the
 * main config, reports it through onConfigChange and collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

/**
 * Dropdown menu to select type of list item heading leading content
 */
internal class HeadingTypeDropdownContent(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) {

    /**
     * Requiring ColumnScope as a context lets the items be emitted straight into the caller's
     * column, such as a dropdown body.
     */
    context(ColumnScope)
    @Composable
    operator fun invoke(collapse: () -> Unit) {
        val options = ListItemHeadingLeadingContentConfig.Type.entries.filterNot { excludeItems.contains(it) }
        options.forEach {
            PctyMenuItem(
                text = it.name,
                onClick = {
                    onConfigChange(
                        mainConfig.copy(
                            headingLeadingContent = headingConfig.copy(type = it)
                        )
                    )
                    collapse()
                },
                enabled = it != value
            )
        }
    }
}
