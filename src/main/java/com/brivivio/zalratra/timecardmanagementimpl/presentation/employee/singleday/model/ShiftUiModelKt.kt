/*
 * Maps domain shifts and their breaks into UI models, and supplies the labels, icons and
 * time-range text that the single-day view shows for them. Shift.toUiModel turns each break into a
 * segment and passes the shift's start and duration through unchanged.
 * getScheduledDurationFormatted builds the range string from a start and a duration.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.getLocalDateTime
import com.brivivio.zalratra.base.extensions.offset
import com.brivivio.zalratra.base.extensions.of
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.R as DsR
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.ShiftBreak
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.ShiftPayType

import kotlin.time.Duration
import kotlin.time.DurationUnit

import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone

internal fun Shift.toUiModel(): ShiftUiModel {
    // Breaks are sorted by start after mapping, so segments come out in time order whatever order
    // shiftBreaks had, and equal starts keep their input order.
    val breaks = shiftBreaks
        .map { shiftBreak -> shiftBreak.toUiModel() }
        .sortedBy { shiftBreak -> shiftBreak.startDateTime }
        .toImmutableList()

    return ShiftUiModel(
        startDateTime = startDateTime,
        duration = duration,
        segments = breaks
    )
}

private fun ShiftBreak.toUiModel(): ShiftSegmentUiModel {
    return ShiftSegmentUiModel(
        payType = payType,
        startDateTime = startDateTime,
        duration = duration
    )
}

internal val ShiftPayType.stringResource: Int
    get() = when (this) {
        ShiftPayType.Break -> R.string.tcm_single_day_view_schedule_break
        ShiftPayType.Meal -> R.string.tcm_single_day_view_schedule_lunch
        ShiftPayType.Work -> R.string.tcm_single_day_view_schedule_work
    }

/**
 * Work has no icon, so callers must handle null.
 */
internal val ShiftPayType.drawableResource: Int?
    get() = when (this) {
        ShiftPayType.Break -> DsR.drawable.ic_break
        ShiftPayType.Meal -> DsR.drawable.ic_meal
        ShiftPayType.Work -> null
    }

internal fun getScheduledDurationFormatted(
    startDateTime: LocalDateTime,
    duration: Duration,
): String {
    // The start is read in UTC and the end is converted back in UTC, so the same zone applies both
    // ways.
    val endDateTime = TimeProvider
        .of(startDateTime, TimeZone.UTC)
        .offset(duration)
        .getLocalDateTime(TimeZone.UTC)

    // The duration is shown in hours to two decimals, so 7 hours 30 minutes appears as (7.50h)
    // after the two times.
    return with(startDateTime) {
        "${time.format(TimeStyle.Short)} -" +
                " ${endDateTime.time.format(TimeStyle.Short)}" +
                " (${duration.toString(DurationUnit.HOURS, decimals = 2)})"
    }
}
