/*
 * Splits a time card's worked days, in list order, into rows of seven Day values. The last row
 * holds any remainder, so 10 days give rows of 7 and 3, and no days give an empty list.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal class CreateWeeksUseCase {
    operator fun invoke(timeCard: TimeCard): ImmutableList<ImmutableList<Day>> =
        timeCard.daysWorked.chunked(7).map { week ->
            week.map { it.toDay() }.toImmutableList()
        }.toImmutableList()
}
