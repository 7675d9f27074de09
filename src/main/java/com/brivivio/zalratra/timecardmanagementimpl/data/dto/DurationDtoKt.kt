/*
 * Turns duration DTOs into kotlin.time.Duration according to their unit, and turns durations back
 * into DTOs that are always expressed in seconds.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun DurationDto.toDomain(): Duration = when (unit) {
    DurationUnitDto.Seconds -> value.toDuration(DurationUnit.SECONDS)
    DurationUnitDto.Minutes -> value.toDuration(DurationUnit.MINUTES)
    DurationUnitDto.Hours -> value.toDuration(DurationUnit.HOURS)
    DurationUnitDto.Days -> value.toDuration(DurationUnit.DAYS)
}

/**
 * Fractional seconds are kept as a Double, so 90 minutes becomes value 5400.0 with unit Seconds.
 */
internal fun Duration.toSecondsDto(): DurationDto =
    DurationDto(toDouble(DurationUnit.SECONDS), DurationUnitDto.Seconds)
