/*
 * Builds fixed sample values for previews: a Loaded list of three consecutive seven-day pay
 * periods, of which only the first is open, plus a separate date.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/**
 * Preview data shared between previews
 */
@IgnoreByKover
internal object PreviewData {

    /**
     * This period ends six days after its start, so it spans seven days with both ends counted. It
     * is private and reused as the first entry of the list below.
     */
    private val selectedPayPeriod = EmployeeTimeCardPagerViewModel.UiState.PagerPayPeriodUiState(
        id = PayPeriodId("payPeriodId"),
        startDate = LocalDate(2025, 8, 22),
        endDate = LocalDate(2025, 8, 22).plus(6, DateTimeUnit.DAY),
        isOpen = true,
        aggregatedTimeCardBreakdown = null,
    )

    /**
     * Each later period starts one day after the previous one ends, at offsets 7 to 13 and 14 to
     * 20 from the same base date. The three periods therefore cover 21 consecutive days with no
     * gap or overlap, and aggregatedTimeCardBreakdown is null in all of them.
     */
    val payPeriodsState = EmployeeTimeCardPagerViewModel.UiState.PayPeriodsUiState.Loaded(
        persistentListOf(
            selectedPayPeriod,
            EmployeeTimeCardPagerViewModel.UiState.PagerPayPeriodUiState(
                id = PayPeriodId("payPeriodId2"),
                startDate = LocalDate(2025, 8, 22).plus(7, DateTimeUnit.DAY),
                endDate = LocalDate(2025, 8, 22).plus(13, DateTimeUnit.DAY),
                isOpen = false,
                aggregatedTimeCardBreakdown = null,
            ),
            EmployeeTimeCardPagerViewModel.UiState.PagerPayPeriodUiState(
                id = PayPeriodId("payPeriodId3"),
                startDate = LocalDate(2025, 8, 22).plus(14, DateTimeUnit.DAY),
                endDate = LocalDate(2025, 8, 22).plus(20, DateTimeUnit.DAY),
                isOpen = false,
                aggregatedTimeCardBreakdown = null,
            ),
        ),
    )

    /**
     * A standalone sample date that does not fall in the pay period range above.
     */
    val date = LocalDate(2024, 11, 12)
}
