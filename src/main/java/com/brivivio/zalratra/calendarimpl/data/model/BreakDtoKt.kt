/*
 * Maps break DTOs to domain Break objects. The start and end values become a UTC LocalDateTime
 * range, the minute count becomes a Duration, and the pay type maps to its domain enum.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.calendar.domain.model.Break
import kotlinx.datetime.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A null list gives an empty list. A missing duration counts as zero, so null becomes 0 minutes
 * and 45 becomes 45 minutes.
 */
fun List<BreakDto>?.toDomain() =
    this?.map { breakDto ->
        Break(
            time =
                breakDto.relativeStartDateTime.toLocalDateTime(TimeZone.UTC)..breakDto.relativeEndDateTime.toLocalDateTime(TimeZone.UTC),
            duration = (breakDto.duration ?: 0).toDuration(DurationUnit.MINUTES),
            payType = breakDto.payType.toDomain(),
        )
    } ?: emptyList()

/**
 * The when is exhaustive, so a new PayTypeDto constant will not compile until it is mapped here.
 */
private fun BreakDto.PayTypeDto.toDomain() =
    when (this) {
        BreakDto.PayTypeDto.Meal -> Break.PayType.Meal
        BreakDto.PayTypeDto.Break -> Break.PayType.Break
        BreakDto.PayTypeDto.Unknown -> Break.PayType.Unknown
    }
