package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import kotlinx.datetime.LocalDate

data class DateRangeData(
    private val selectedDate: LocalDate?,
    private val days: List<LocalDate>
) {
    /**
     * Must precede dateRange, because min() and max() throw NoSuchElementException on an empty
     * list.
     */
    init {
        require(days.isNotEmpty()) { "days must not be empty" }
    }

    private val dateRange = days.min()..days.max()

    val minDate = dateRange.start
    val maxDate = dateRange.endInclusive

    // The selected date is only kept when it falls within the available days.
    val date = when {
        selectedDate == null -> null
        selectedDate !in dateRange -> null
        else -> selectedDate
    }
}
