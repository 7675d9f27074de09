/*
 * Draws the item at an index as a list cell, with the cost center's name as header and its
 * description as subtitle.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyListCell

internal class PunchRecordInfoItemContent(
    private val items: List<Any?>,
)
{
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int)
    {
        // Each entry must be a CostCenter, or this cast throws.
        val item: PunchRecordViewModel.UiState.CostCenter = items[index] as PunchRecordViewModel.UiState.CostCenter
        PctyListCell(
            header = item.name,
            subtitle = item.description,
        )
    }
}
