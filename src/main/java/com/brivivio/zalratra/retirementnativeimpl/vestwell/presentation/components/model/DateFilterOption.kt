/*
 * Defines the fixed set of date filter choices, each exposing nullable from/to bounds through
 * DateRange. The presets compute their bounds from today on every read, so a stored object does
 * not go stale. Custom holds user-chosen bounds, and either bound may be null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate

sealed interface DateFilterOption : DateRange {
    /** All time has no bounds. */
    data object AllTime : DateFilterOption {
        override val from = null
        override val to = null
    }

    data object Last30Days : DateFilterOption, DateRange by DateRange.offset(
        offset = DatePeriod(days = 30),
    )

    data object Last90Days : DateFilterOption, DateRange by DateRange.offset(
        offset = DatePeriod(days = 90),
    )

    data object Last6Months : DateFilterOption, DateRange by DateRange.offset(
        offset = DatePeriod(months = 6),
    )

    data object YearToDate : DateFilterOption {
        override val to: LocalDate
            get() = DateRange.today
        /**
         * January 1 of today's year, so a read in May spans January through today.
         */
        override val from: LocalDate
            get() = LocalDate(year = to.year, monthNumber = 1, dayOfMonth = 1)
    }

    data class Custom(
        override val from: LocalDate? = null,
        override val to: LocalDate? = null,
    ) : DateFilterOption
}
