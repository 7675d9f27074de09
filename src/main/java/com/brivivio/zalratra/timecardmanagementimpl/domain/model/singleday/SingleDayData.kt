/*
 * Bundles what is needed to show one selected day: the weeks of days, that day's entries,
 * settings, totals and an optional submission view.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.SingleDayEntries
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import kotlinx.collections.immutable.ImmutableList

/**
 * A plain immutable holder with no checks: weeks is a list of rows of days, nothing here ensures
 * selectedDay appears in them, and submissionView may be null.
 */
internal data class SingleDayData(
    val weeks: ImmutableList<ImmutableList<Day>>,
    val singleDayEntries: SingleDayEntries,
    val timeCardSettings: TimeCardSettings,
    val selectedDay: Day,
    val summary: TotalsSummary,
    val submissionView: TimeCardSubmissionView?,
)
