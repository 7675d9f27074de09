/*
 * Maps a schedule shift DTO to either a my-schedule item or an available-shift item. Both mappers
 * split the DTO's date range into a start date and a start-to-end time range. Both also drop the
 * whole item by returning null when its type has no domain value.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.schedulingimpl.data.model.toDateTimeRange
import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItem

internal fun MyScheduleShiftItemDto.toMyScheduleDomain(): MyScheduleShiftItem? {
    // Only the start's date is kept, and the end contributes just its time, so a range that runs
    // past midnight loses its end date.
    val dateTimeRange = date.toDateTimeRange()
    return MyScheduleShiftItem(
        id = id,
        type = type.toDomain() ?: return null,
        duration = duration?.toDomain(),
        startDate = dateTimeRange.start.date,
        time = dateTimeRange.start.time..dateTimeRange.endInclusive.time,
        position = position?.toDomain(),
        costCenters = costCenters?.toDomain(),
        status = status?.status?.toDomain()
    )
}

/**
 * Follows the same steps as toMyScheduleDomain and additionally passes quantity through as
 * availableShiftCount.
 */
internal fun MyScheduleShiftItemDto.toAvailableShiftDomain(): AvailableShiftItem? {
    val dateTimeRange = date.toDateTimeRange()
    return AvailableShiftItem(
        id = id,
        type = type.toDomain() ?: return null,
        duration = duration?.toDomain(),
        startDate = dateTimeRange.start.date,
        time = dateTimeRange.start.time..dateTimeRange.endInclusive.time,
        position = position?.toDomain(),
        costCenters = costCenters?.toDomain(),
        status = status?.status?.toDomain(),
        availableShiftCount = quantity
    )
}
