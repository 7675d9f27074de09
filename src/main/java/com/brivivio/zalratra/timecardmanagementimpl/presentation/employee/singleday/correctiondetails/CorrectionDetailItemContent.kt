package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem

/**
 * Item content of the correction details list: a correction cell followed by a divider.
 */
internal class CorrectionDetailItemContent(
    private val items: List<CorrectionDetailItem>,
) {

    @Composable
    operator fun LazyItemScope.invoke(itemIndex: Int) {
        // itemIndex must be a valid index into items, or this throws.
        val item = items[itemIndex]
        CorrectionCell(item)
        // Drawn after every cell, including the last one.
        Divider()
    }
}
