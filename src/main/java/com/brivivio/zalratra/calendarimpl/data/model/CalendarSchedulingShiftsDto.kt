package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Start and end decode through InstantSerializer; the last four fields are nullable and may be
 * null.
 */
@Serializable
internal data class CalendarSchedulingShiftsDto(
    val id: String,
    val assignedTo: AssignedToDto,
    @Serializable(with = InstantSerializer::class)
    val relativeStartDateTime: Instant,
    @Serializable(with = InstantSerializer::class)
    val relativeEndDateTime: Instant,
    val note: String?,
    val costCenters: List<CostCenterDto>?,
    val position: JobPositionDto?,
    val breaks: List<BreakDto>?,
)
