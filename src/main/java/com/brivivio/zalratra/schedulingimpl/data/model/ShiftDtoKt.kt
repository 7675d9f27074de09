package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.Shift

/**
 * Only the start's date is kept. A range that crosses midnight keeps the start day and only the
 * two clock times.
 */
internal fun ShiftDto.toDomain(): Shift {
    val startAndEndTime = this.date.toDateTimeRange()
    return Shift(
        id = this.id,
        duration = this.duration.toDomain(),
        startDate = startAndEndTime.start.date,
        time = startAndEndTime.start.time..startAndEndTime.endInclusive.time,
        position = this.jobPosition?.toDomain(),
        costCenters = this.costCenters.toDomain()
    )
}
