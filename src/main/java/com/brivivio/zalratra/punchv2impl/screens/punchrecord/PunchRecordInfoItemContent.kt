/*
 * Renders one cost center in a lazy list: the composable invoke picks the item by index and shows
 * it in a list cell.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyListCell

internal class PunchRecordInfoItemContent(
  private val items: List<PunchRecordViewModel.UiState.CostCenter>
) {
  @Composable
  operator fun invoke(it: LazyItemScope, index: Int) {
    // The index must lie within items, and the LazyItemScope argument is not used.
    val item: PunchRecordViewModel.UiState.CostCenter = items[index]
      PctyListCell(
        primaryText = item.name,
        supportingText = item.description
      )
  }
}
