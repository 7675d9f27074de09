package com.brivivio.zalratra.schedulingimpl.domain.model

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/** A scheduled shift. */
data class Shift(
    val id: String,
    val duration: EventDuration,
    val startDate: LocalDate,
    val time: ClosedRange<LocalTime>,
    val position: JobPosition?,
    val costCenters: List<CostCenter>,
)
