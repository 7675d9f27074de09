/*
 * Converts schedule DTOs into domain shifts: start strings are parsed as offset date-times and
 * kept as local wall-clock time, minute counts become Durations, and pay types map one-to-one
 * except Unknown, which becomes null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.ShiftBreak
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.ShiftPayType
import java.time.OffsetDateTime
import kotlinx.datetime.toKotlinLocalDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun ShiftDto.toDomain(): Shift {
    // Parsing throws on a string without an offset, and the offset is dropped rather than applied,
    // so 09:00+02:00 stays 09:00.
    return Shift(
        startDateTime = OffsetDateTime.parse(this.startDateTime).toLocalDateTime().toKotlinLocalDateTime(),
        duration = this.duration.toDuration(DurationUnit.MINUTES),
        shiftBreaks = this.breaks.mapNotNull { it.toDomain() },
    )
}

// Breaks without a known pay type are dropped.
private fun ShiftBreakDto.toDomain(): ShiftBreak? {
    // The elvis return exits before any ShiftBreak is built when the pay type is null or maps to
    // null.
    return ShiftBreak(
        payType = this.payType?.toDomain() ?: return null,
        startDateTime = OffsetDateTime.parse(this.startDateTime).toLocalDateTime().toKotlinLocalDateTime(),
        duration = this.duration.toDuration(DurationUnit.MINUTES),
    )
}

internal fun ShiftPayTypeDto.toDomain(): ShiftPayType? {
    return when (this) {
        ShiftPayTypeDto.Break -> ShiftPayType.Break
        ShiftPayTypeDto.Meal -> ShiftPayType.Meal
        ShiftPayTypeDto.Work -> ShiftPayType.Work
        ShiftPayTypeDto.Unknown -> null
    }
}
