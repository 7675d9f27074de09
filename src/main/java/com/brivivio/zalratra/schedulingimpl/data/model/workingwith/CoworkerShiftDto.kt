/*
 * Holds one coworker's shift as read through kotlinx.serialization, pairing its id, optional
 * position, date range, cost centers, duration and assigned person.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.workingwith

import com.brivivio.zalratra.schedulingimpl.data.model.CostCenterDto
import com.brivivio.zalratra.schedulingimpl.data.model.DateRangeDto
import com.brivivio.zalratra.schedulingimpl.data.model.DurationDto
import com.brivivio.zalratra.schedulingimpl.data.model.JobPositionDto
import com.brivivio.zalratra.schedulingimpl.data.model.PersonDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "duration" fills durationDto, while every other property is read and written under
 * its own name.
 */
@Serializable
data class CoworkerShiftDto(
    val id: String,
    val position: JobPositionDto?,
    val date: DateRangeDto,
    val costCenters: List<CostCenterDto>,
    @SerialName("duration")
    val durationDto: DurationDto,
    val assignedTo: PersonDto,
)
