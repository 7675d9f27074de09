/*
 * Lazy-list item content that renders the cost center at the given index as a list cell with its
 * name and description; the index must lie within items.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyListCell

internal class PunchRecordInfoItemContent(
    private val items: List<PunchRecordViewModel.UiState.CostCenter>
):
    @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        PctyListCell(
            title= items[index].name,
            description = items[index].description,
        )
    }
}
