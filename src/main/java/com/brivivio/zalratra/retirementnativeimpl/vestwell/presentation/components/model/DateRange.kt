/*
 * Models an optional date span with nullable ends and builds a closed range only when both ends
 * exist. The companion supplies today and spans that end today.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model

import com.brivivio.zalratra.base.extensions.toLocalDate
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlin.ranges.ClosedRange

interface DateRange {
    val from: LocalDate?
    val to: LocalDate?

    val closedRange: ClosedRange<LocalDate>?
        get() = if (to != null && from != null) {
            // The !! operators are needed because open interface properties do not smart-cast
            // after the null check above.
            from!!..to!!
        } else {
            null
        }

    companion object {
        val today: LocalDate
            get() = Clock.System.now().toLocalDate()

        /** Helper method for creating simple endpoint offsets to today(). */
        internal fun offset(offset: DatePeriod) = object : DateRange {
            // Re-read on every access, so a 30-day period gives from as today minus 30 days.
            override val to: LocalDate
                get() = today
            override val from: LocalDate
                get() = to.minus(offset)
        }
    }
}
