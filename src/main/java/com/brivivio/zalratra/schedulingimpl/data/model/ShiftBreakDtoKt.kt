/*
 * Converts a decoded break or meal into its domain form, cutting the date range down to times of
 * day and mapping the duration.
 */
@file:JvmName("ShiftBreakDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftBreak

fun ShiftBreakDto.toDomain(): ShiftBreak {
    val dateRange = date.toDateTimeRange()
    // Only the time-of-day parts of the date range are kept
    val timeRange = dateRange.start.time..dateRange.endInclusive.time
    val duration = duration.toDomain()
    // Because the interface is sealed, this when is exhaustive, so a new DTO variant won't compile
    // until it is mapped here.
    return when (this) {
        is ShiftBreakDto.BreakDto -> ShiftBreak.Break(timeRange, duration)
        is ShiftBreakDto.MealDto -> ShiftBreak.Meal(timeRange, duration)
    }
}
