/*
 * Copies a request's date inputs and adds a selected YearMonth, which data class copy can replace
 * immutably.
 */
package com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate

internal data class YearMonthPickerState(
    val referenceDate: LocalDate,
    val initialSelectedDate: LocalDate,
    val timeToFuture: DatePeriod,
    val timeToPast: DatePeriod,
    val selectedYearMonth: YearMonth
)
