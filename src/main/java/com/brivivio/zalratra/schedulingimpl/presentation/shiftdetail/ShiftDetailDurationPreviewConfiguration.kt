/*
 * Holds one preview input for showing a shift's duration: a shift type, its closed time range and
 * a duration given separately from that range.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.datetime.LocalTime

data class ShiftDetailDurationPreviewConfiguration(
    val type: ShiftTypeUiState,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration
)
