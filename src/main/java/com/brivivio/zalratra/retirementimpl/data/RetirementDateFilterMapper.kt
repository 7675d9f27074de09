/*
 * Turns a date-window choice into a filter expression string that puts an inclusive lower bound on
 * contribution check dates, counted back from the current time supplied by the TimeProvider.
 */
package com.brivivio.zalratra.retirementimpl.data

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.formatAsIsoDateWithUtcZone
import com.brivivio.zalratra.retirementapi.domain.RetirementDateFilter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class RetirementDateFilterMapper(
    private val timeProvider: TimeProvider
) {

    fun mapToQueryParameter(filter: RetirementDateFilter): String {
        // The provider's value is read as epoch milliseconds and converted to today's date in the
        // device's default time zone.
        val now = LocalDate.ofInstant(
            Instant.ofEpochMilli(timeProvider.now()),
            ZoneId.systemDefault()
        )
        val date = when (filter) {
            // Year to date starts on day 1 of the current year, so day 130 becomes day 1; the
            // other windows count back whole calendar days.
            RetirementDateFilter.YearToDate -> now.withDayOfYear(1)
            RetirementDateFilter.Last30Days -> now.minusDays(30)
            RetirementDateFilter.Last60Days -> now.minusDays(60)
            RetirementDateFilter.Last90Days -> now.minusDays(90)
            RetirementDateFilter.Last120Days -> now.minusDays(120)
        }
            .atStartOfDay()
            .formatAsIsoDateWithUtcZone()

        // ge makes the bound inclusive, so a contribution dated exactly on the start date still
        // matches.
        return "checkDate ge '$date'"
    }
}
