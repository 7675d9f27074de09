/*
 * Shows two wheels for picking a month and a year inside a window around a reference date, and
 * reports each pick as a YearMonth. calculateYearMonthRange lists every month from the reference
 * date minus timeToPast to plus timeToFuture, stepping with plusMonths. The composable derives the
 * distinct years from that list, and the months of the selected year. Selected year and month live
 * in Compose state; a new year swaps the month list, and an effect moves the month to the year's
 * first one when it is missing.
 */
package com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.components.wheelpicker.PctyWheelPicker
import com.brivivio.zalratra.designsystem.zest.components.wheelpicker.PctyWheelPickerColumn
import java.time.Month
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

@Composable
fun PctyYearMonthPicker(
    referenceDate: LocalDate,
    initialSelectedDate: LocalDate,
    timeToPast: DatePeriod,
    timeToFuture: DatePeriod,
    onYearMonthChange: (YearMonth) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when either period changes; the list runs oldest first, so the years and
    // months derived below keep calendar order.
    val monthsRange = remember(timeToPast, timeToFuture) {
        calculateYearMonthRange(referenceDate, timeToPast, timeToFuture)
    }

    var selectedYear by remember { mutableIntStateOf(initialSelectedDate.year) }
    var selectedMonth by remember { mutableStateOf(initialSelectedDate.month) }

    val years = remember(monthsRange) {
        monthsRange.map { it.year }.distinct()
    }
    // Example: with the range January 2024 to January 2027, picking 2027 leaves just January here.
    val monthsForSelectedYear = remember(selectedYear, monthsRange) {
        monthsRange.filter { it.year == selectedYear }.map { it.month }
    }

    // Adjust selected month if year changes and selected month is no longer in range
    LaunchedEffect(monthsForSelectedYear) {
        if (selectedMonth !in monthsForSelectedYear) {
            // The list is in calendar order, so this picks the year's earliest month in range.
            selectedMonth = monthsForSelectedYear.first()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        PctyWheelPicker {
            // A year with other months gives a new month wheel, which starts at the selected month,
            // or at the year's first month when it has no such month, and reports it.
            key(monthsForSelectedYear) {
                PctyWheelPickerColumn(
                    items = monthsForSelectedYear.map {
                        // Title-cases the enum name, e.g. SEPTEMBER becomes September; the handler
                        // below maps it back by a case-insensitive name match.
                        it.name.lowercase().replaceFirstChar { char -> char.uppercase() }
                    },
                    selectedItem = selectedMonth.name.lowercase().replaceFirstChar { char -> char.uppercase() },
                    onChange = remember(onYearMonthChange) {
                        {
                            // selectedYear and selectedMonth are delegated state, so this
                            // remembered lambda reads their current values when called, not those
                            // at creation.
                            selectedMonth = Month.entries.first { month ->
                                month.name.equals(it, ignoreCase = true)
                            }
                            onYearMonthChange(YearMonth(selectedYear, selectedMonth))
                        }
                    },
                    modifier = Modifier.defaultMinSize(minWidth = MIN_PICKER_COLUMN_WIDTH),
                    horizontal = Alignment.Start,
                )
            }

            PctyWheelPickerColumn(
                items = years.map { it.toString() },
                selectedItem = initialSelectedDate.year.toString(),
                onChange = remember(onYearMonthChange) {
                    {
                        // The labels come from years.map { it.toString() }, so parsing turns a
                        // label back into its year.
                        selectedYear = it.toInt()
                        onYearMonthChange(YearMonth(selectedYear, selectedMonth))
                    }
                },
                modifier = Modifier.defaultMinSize(minWidth = MIN_PICKER_COLUMN_WIDTH),
                horizontal = Alignment.Start,
            )
        }
    }
}

/**
 * Generates a list of YearMonth objects from the start date to the end date (inclusive).
 */
private fun calculateYearMonthRange(
    referenceDate: LocalDate,
    past: DatePeriod,
    future: DatePeriod,
): List<YearMonth> {
    // With reference 6 January 2026, two years back and one ahead, this yields 37 months from
    // January 2024 to January 2027; the day of month is dropped.
    val startDate = referenceDate.minus(past)
    val endDate = referenceDate.plus(future)

    var start = YearMonth(startDate.year, startDate.month)
    val end = YearMonth(endDate.year, endDate.month)
    val result = mutableListOf<YearMonth>()

    // Months compare in calendar order, so the loop stops after the end month; if the end lies
    // before the start, the list is empty.
    while (start.year < end.year || (start.year == end.year && start.month <= end.month)) {
        result.add(start)
        start = start.plusMonths(1)
    }
    return result
}

// Helper extension function to add months
private fun YearMonth.plusMonths(months: Int): YearMonth {
    // Counts months from year zero. For example, December 2025 plus one is 2025*12+11+1 = 24312,
    // which gives year 2026 and index 0, January.
    val totalMonths = this.year * 12 + this.month.ordinal + months
    val newYear = totalMonths / 12
    val newMonth = Month.entries[totalMonths % 12]
    return YearMonth(newYear, (newMonth))
}

/**
 * Minimum width given to both wheel columns through defaultMinSize.
 */
private val MIN_PICKER_COLUMN_WIDTH = 102.dp

@Composable
fun YearMonthPickerMultipleYearsPreview() {
    val referenceDate = LocalDate(2026, 1, 6)
    PctyYearMonthPicker(
        referenceDate = referenceDate,
        initialSelectedDate = referenceDate,
        timeToPast = DatePeriod(years = 2),
        timeToFuture = DatePeriod(years = 1),
        onYearMonthChange = {},
    )
}

@Composable
fun YearMonthPickerSingleYearPreview() {
    // Three months back and four ahead give March to October 2026, one year of eight months.
    val referenceDate = LocalDate(2026, 6, 6)
    PctyYearMonthPicker(
        referenceDate = referenceDate,
        initialSelectedDate = referenceDate,
        timeToPast = DatePeriod(months = 3),
        timeToFuture = DatePeriod(months = 4),
        onYearMonthChange = {},
    )
}

@Composable
fun YearMonthPickerSingleMonthPreview() {
    // Empty periods leave only August 2026, so each wheel holds one item.
    val referenceDate = LocalDate(2026, 8, 6)
    PctyYearMonthPicker(
        referenceDate = referenceDate,
        initialSelectedDate = referenceDate,
        timeToPast = DatePeriod(),
        timeToFuture = DatePeriod(),
        onYearMonthChange = {},
    )
}
