/*
 * Converts pay type entries between the domain model and the API DTO in both directions, and
 * converts a pay type to its DTO. Writing needs a clock-in time to build a full timestamp, but
 * reading keeps only the date, so that time is not restored on a round trip.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.event

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.PayTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toData
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry

import java.time.format.DateTimeFormatter

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import kotlinx.datetime.toJavaLocalDateTime

/**
 * The relative date is joined with clockInTime and formatted as an ISO date-time string. The
 * duration is written as fractional hours, so 90 minutes becomes 1.5.
 */
internal fun PayTypeEntry.toData(clockInTime: LocalTime): PayTypeEntryDto {
    return PayTypeEntryDto(
        id = id,
        employeeId = employeeId,
        companyId = companyId,
        relativeTime = relativeDate.atTime(clockInTime)
            .toJavaLocalDateTime()
            .format(DateTimeFormatter.ISO_DATE_TIME),
        durationHours = duration.toDouble(DurationUnit.HOURS),
        supervisorNote = supervisorNote,
        costCenterIds = costCenterIds,
        payLevel = payLevel.toData(),
        applyToOvertime = applyToOvertime,
        payTypeId = payType.payTypeId,
        note = employeeNote,
        payType = payType.toData(),
    )
}

/**
 * Returns null only when the pay level fails to convert; the return inside the argument list ends
 * the whole function. The time part of relativeTime is dropped, a malformed string fails the parse
 * rather than giving null, and a null supervisor note or cost center list becomes empty.
 */
internal fun PayTypeEntryDto.toDomain(): PayTypeEntry? {
    return PayTypeEntry(
        id = id,
        employeeId = employeeId,
        companyId = companyId,
        relativeDate = LocalDateTime.parse(relativeTime).date,
        duration = durationHours.toDuration(DurationUnit.HOURS),
        employeeNote = note,
        supervisorNote = supervisorNote.orEmpty(),
        costCenterIds = costCenterIds.orEmpty(),
        payLevel = payLevel.toDomain() ?: return null,
        applyToOvertime = applyToOvertime,
        payType = payType.toDomain(),
    )
}

/**
 * A pay type without a pay level is written with a null pay level.
 */
internal fun PayType.toData(): PayTypeDto = PayTypeDto(
    payTypeId = payTypeId,
    description = description,
    payLevel = payLevel?.toData(),
)
