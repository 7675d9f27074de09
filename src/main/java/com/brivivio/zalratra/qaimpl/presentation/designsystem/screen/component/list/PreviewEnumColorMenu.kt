/*
 * Shows one menu item for each featured icon color that is not in the exclusion list, in enum
 * declaration order. Each item's click handler is a PreviewEnumColorSelection. It reports a copy
 * of the list config carrying that color and then calls the collapse callback handed in here.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

internal class PreviewEnumColorMenu(
    private val excludeItems: List<PctyFeaturedIconColor>,
    private val value: PctyFeaturedIconColor,
    private val previewConfig: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig
) {
    /**
     * The entry equal to value, the current color, is shown but disabled, so only a different
     * color can be picked.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope, collapse: () -> Unit) {
        PctyFeaturedIconColor.entries.filterNot {
            // Exclusion is a plain equality check against the list, so an empty excludeItems shows
            // every entry.
            excludeItems.contains(it)
        }.forEach { item ->
            PctyMenuItem(
                text = item.name,
                onClick = PreviewEnumColorSelection(
                    item = item,
                    collapse = collapse,
                    previewConfig = previewConfig,
                    onConfigChange = onConfigChange,
                    listConfig = listConfig,
                ),
                enabled = item != value
            )
        }
    }
}
