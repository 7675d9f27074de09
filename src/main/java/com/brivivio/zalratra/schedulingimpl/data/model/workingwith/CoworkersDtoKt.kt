/*
 * Maps coworker DTOs to domain models: the wrapper hands its list to the list mapper, which
 * converts each shift DTO on its own.
 */
@file:JvmName("CoworkersDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model.workingwith

import com.brivivio.zalratra.schedulingimpl.data.model.CostCenterDto
import com.brivivio.zalratra.schedulingimpl.data.model.toDateTimeRange
import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.workingwith.CoworkerShift
import com.brivivio.zalratra.schedulingimpl.domain.model.workingwith.Coworkers

internal fun CoworkersDto.toDomain(): Coworkers {
    return Coworkers(coworkerShifts = coworkerShifts.toDomain())
}

internal fun List<CoworkerShiftDto>.toDomain(): List<CoworkerShift> {
    return this.map { it.toDomain() }
}

internal fun CoworkerShiftDto.toDomain(): CoworkerShift {
    // The date is parsed once into a range; the start gives the start date, and only the clock
    // times of start and end form the time range.
    val dateRange = this.date.toDateTimeRange()

    return CoworkerShift(
        id = id,
        position = position?.toDomain(),
        startDate = dateRange.start.date,
        time = dateRange.start.time..dateRange.endInclusive.time,
        costCenters = costCenters.map(CostCenterDto::toDomain),
        duration = durationDto.toDomain(),
        assignedTo = assignedTo.toDomain()
    )
}
