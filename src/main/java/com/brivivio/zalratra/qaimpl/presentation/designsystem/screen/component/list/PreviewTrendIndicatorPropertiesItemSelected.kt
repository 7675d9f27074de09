/*
 * Click handler for one vertical alignment menu item: it casts its stored item back to
 * VerticalAlignment, reports it, then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent

internal class PreviewTrendIndicatorPropertiesItemSelected(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val onVerticalAlignmentChange: (PctyListItemTrailingContent.TrendIndicator.VerticalAlignment) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException for any other enum; the dropdown only builds this
        // handler from VerticalAlignment entries.
        val selectedValue = item as PctyListItemTrailingContent.TrendIndicator.VerticalAlignment
        val onValueChange = onVerticalAlignmentChange

        onValueChange(selectedValue)
        collapse()
    }
}
