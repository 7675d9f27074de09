/*
 * Holds the display data for one row in the available-shifts calendar list, filled by the mapper
 * either from a domain shift or as a placeholder for an empty day.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalTime

data class AvailableShiftDataUiState(
    val id: String,
    val type: ShiftTypeUiState,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration?,
    val subtitle: String?,
    val status: Status?,
    val avatarData: ShiftUserAvatarData?,
    val availableShiftCount: Int?
)
