/*
 * Offers each preview border shape not in excludeItems as a menu item, with the current value
 * disabled. A click replaces only the shape inside the captured border, heading and main configs,
 * reports the result through onConfigChange and collapses.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

/**
 * Dropdown menu to select shape of border of heading leading content
 */
internal class ShapeDropdownContent(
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
        val options = PreviewBorderConfig.Shape.entries.filterNot { excludeItems.contains(it) }
        options.forEach {
            // The new config is built from the configs given to the constructor, so they must be
            // current when the instance is created.
            PctyMenuItem(
                text = it.name,
                onClick = {
                    onConfigChange(
                        mainConfig.copy(
                            headingLeadingContent = headingConfig.copy(previewBorder = config.copy(shape = it))
                        )
                    )
                    collapse()
                },
                enabled = it != value
            )
        }
    }
}
