/*
 * Holds the display data for one shift: its type, a range of LocalTime values, and an optional
 * duration, subtitle and status, any of which may be null.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalTime

data class ShiftDataUiState(
    val type: ShiftTypeUiState,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration?,
    val subtitle: String?,
    val status: Status?
)
