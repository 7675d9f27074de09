/*
 * Holds one shift for the single-day view: its start, its length and the segments that
 * Shift.toUiModel fills.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import kotlin.time.Duration

import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDateTime

internal data class ShiftUiModel(
    val startDateTime: LocalDateTime,
    val duration: Duration,
    val segments: ImmutableList<ShiftSegmentUiModel>,
)
