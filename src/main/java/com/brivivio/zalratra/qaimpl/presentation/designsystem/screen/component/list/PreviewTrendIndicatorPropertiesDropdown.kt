/*
 * Builds the menu content for choosing a trend indicator's vertical alignment on a preview screen.
 * The caller supplies collapse when it shows the menu. Each item gets its own
 * PreviewTrendIndicatorPropertiesItemSelected, which holds that entry, collapse and
 * onVerticalAlignmentChange, so a click reports the entry and then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent

internal class PreviewTrendIndicatorPropertiesDropdown(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val onVerticalAlignmentChange: (PctyListItemTrailingContent.TrendIndicator.VerticalAlignment) -> Unit,
) {

    // One menu item per entry that is not excluded; the current value is shown disabled.
    @Composable
    fun ColumnScope.invoke(
        collapse: () -> Unit,
    ) {
        // excludeItems and value are Enum<*>, so matching is plain equality against these entries;
        // excluding every entry leaves the menu empty, and a value of another enum type leaves
        // every item enabled.
        PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.entries
            .filter { !excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(
                    text = item.name,
                    onClick = PreviewTrendIndicatorPropertiesItemSelected(item, collapse, onVerticalAlignmentChange),
                    enabled = item != value,
                )
            }
    }
}
