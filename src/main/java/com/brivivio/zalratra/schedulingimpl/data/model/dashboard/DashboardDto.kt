/*
 * Holds the decoded dashboard response: summary is required, while the next shift, request count
 * and the two EmptyDto sections may each be null.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.dashboard

import com.brivivio.zalratra.schedulingimpl.data.model.EmptyDto
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftDto
import kotlinx.serialization.Serializable

@Serializable
data class DashboardDto(
    val nextShift: ShiftDto?,
    val summary: DashboardSummaryDto,
    val shiftRequestCount: ShiftRequestCountDto?,
    val availableShifts: EmptyDto?,
    val availability: EmptyDto?,
)
