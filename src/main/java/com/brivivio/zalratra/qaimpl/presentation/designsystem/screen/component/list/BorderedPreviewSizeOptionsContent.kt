/*
 * Builds the size dropdown for the bordered icon in a list item's trailing content, as a
 * composable function object that takes a column scope and a collapse callback. Each click copies
 * the icon config with the chosen size and wraps it in a copy of the trailing config. It then
 * reports the result through onConfigChange and calls collapse to close the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

// Size menu for the bordered icon; the current size is shown disabled.
internal class BorderedPreviewSizeOptionsContent(
    private val excludeItems: List<PreviewIconPropertiesSize>,
    private val value: PreviewIconPropertiesSize,
    private val iconConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (iconConfig: ListItemTrailingContentConfig) -> Unit,
    private val trailingConfig: ListItemTrailingContentConfig
) : @Composable (ColumnScope, collapse: () -> Unit) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Sizes in excludeItems are dropped, and the rest keep their declaration order; with an
        // empty exclusion list every size is listed.
        for (item in PreviewIconPropertiesSize.entries.filter { it !in excludeItems }) {
            // Only the item equal to value is disabled, so picking the current size again never
            // fires onConfigChange.
            PctyMenuItem(
                text = item.name,
                onClick = {
                    val newIconConfig = iconConfig.copy(
                        size = item,
                    )
                    onConfigChange(
                        trailingConfig.copy(
                            borderedIconConfig = newIconConfig
                        )
                    )

                    collapse()
                },
                enabled = item != value
            )
        }
    }
}
