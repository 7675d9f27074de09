/*
 * Converts duration DTOs into the presentation layer's event duration model, keeping the numeric
 * value and mapping each unit constant one-to-one.
 */
@file:JvmName("DurationDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit

fun DurationDto.toDomain(): EventDuration {
    return EventDuration(
        value,
        unit.toDomain()
    )
}

/**
 * The when has no else branch, so adding a DurationUnitDto constant stops compilation until it is
 * mapped here.
 */
fun DurationUnitDto.toDomain(): EventDurationUnit {
    return when (this) {
        DurationUnitDto.Seconds -> EventDurationUnit.Seconds
        DurationUnitDto.Minutes -> EventDurationUnit.Minutes
        DurationUnitDto.Hours -> EventDurationUnit.Hours
        DurationUnitDto.Days -> EventDurationUnit.Days
    }
}
