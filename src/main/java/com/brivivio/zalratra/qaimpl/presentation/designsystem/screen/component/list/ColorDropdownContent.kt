/*
 * Renders one menu item for each featured-icon color, skipping entries in excludeItems and
 * disabling the entry equal to value. A click rebuilds the main config from the captured configs
 * with only the preview border color replaced, passes it to onConfigChange, then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor

/**
 * Dropdown menu to select color of border of heading leading content
 */
internal class ColorDropdownContent(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val config: PreviewBorderConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) {

    context(ColumnScope)
    @Composable
    operator fun invoke(collapse: () -> Unit) {
        // Entries keep their declaration order, and if all of them are excluded no items are
        // drawn.
        val options = PctyFeaturedIconColor.entries.filterNot { excludeItems.contains(it) }
        options.forEach {
            // Enum equality is by identity, so a value from a different enum type disables no
            // item.
            PctyMenuItem(
                text = it.name,
                onClick = {
                    onConfigChange(
                        mainConfig.copy(
                            headingLeadingContent = headingConfig.copy(previewBorder = config.copy(color = it))
                        )
                    )
                    collapse()
                },
                enabled = it != value
            )
        }
    }
}
