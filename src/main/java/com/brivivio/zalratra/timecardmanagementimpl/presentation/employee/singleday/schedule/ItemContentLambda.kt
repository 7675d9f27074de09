/*
 * Renders one lazy-list entry for a shift: a schedule row built from its start time and duration,
 * then one segment row per segment, in list order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftUiModel

internal class ItemContentLambda(private val items: List<ShiftUiModel>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]

        ScheduleRow(startDateTime = item.startDateTime, duration = item.duration)

        // A shift with no segments renders only its schedule row.
        item.segments.forEach { shiftSegment ->
            SegmentRow(shiftSegment = shiftSegment)
        }
    }
}
