package com.brivivio.zalratra.schedulingimpl.domain.model.workingwith

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.domain.model.Person
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * A representation of a shift that is assigned to a coworker.
 *
 * @property id The id of the shift.
 * @property position The [JobPosition] of the shift.
 * @property startDate The date the shift occurs.
 * @property time The start time to end time of the shift.
 * @property costCenters A list of cost centers that are being worked in the shift.
 * @property duration The [EventDuration] of the shift.
 * @property assignedTo The [Person] that is assigned to the shift.
 */
data class CoworkerShift(
	val id: String,
	val position: JobPosition?,
	val startDate: LocalDate,
	val time: ClosedRange<LocalTime>,
	val costCenters: List<CostCenter>,
	val duration: EventDuration,
	val assignedTo: Person,
)
