/*
 * Renders a date range as one label, leaving out the parts that the start shares with the end.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.utils

import com.brivivio.zalratra.base.format
import kotlinx.datetime.LocalDate
import kotlin.ranges.ClosedRange

internal fun ClosedRange<LocalDate>.format(): String {
    val isSameYear = start.year == endInclusive.year
    // The month counts as shared only within the same year.
    val isSameMonth = isSameYear && start.month == endInclusive.month
    val start = start.format(
        if (isSameYear) "MMM d" else "MMM d, y"
    )
    val end = endInclusive.format(
        if (isSameMonth) "d, y" else "MMM d, y"
    )
    return "$start—$end"
}
