/*
 * Turns recurrence data into UI text by choosing a resource for the input field and building a
 * sentence from weekdays and a date range, which Recurrence.description feeds with its own fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence

import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

import kotlin.ranges.ClosedRange

import kotlinx.datetime.LocalDate

/**
 * A null value means no recurrence is set and gives the has-not-value string; any non-null value
 * gives the has-value string.
 */
internal fun Recurrence?.inputTextStringResource() = if (this == null) {
    R.string.tcm_forms_recurrence_has_not_value
} else {
    R.string.tcm_forms_recurrence_has_value
}

/**
 * Day names are in full form in the default locale, and list size picks the wording. For example,
 * [MONDAY, WEDNESDAY, FRIDAY] reaches the else branch as "Monday, Wednesday" plus "Friday" in
 * English.
 */
internal fun List<DayOfWeek>.recurrenceDescription(dateRange: ClosedRange<LocalDate>): UiText {
    val daysList = this.map { day -> day.getDisplayName(TextStyle.FULL, Locale.getDefault()) }

    val startDate = dateRange.start.format("EEEE, MMMM d")
    val endDate = dateRange.endInclusive.format("EEEE, MMMM d, yyyy")

    return when {
        // An empty list reads the same as all seven days.
        this.isEmpty() || this.size == 7 -> UiText.StringResource(
            R.string.tcm_forms_recurrence_description_every_day,
            startDate, endDate
        )

        size == 1 -> UiText.StringResource(
            R.string.tcm_forms_recurrence_description_one_day,
            daysList[0], startDate, endDate
        )

        size == 2 -> UiText.StringResource(
            R.string.tcm_forms_recurrence_description_two_days,
            daysList[0], daysList[1], startDate, endDate
        )

        // Five entries with a weekend day fall through to the list wording.
        size == 5 && !contains(DayOfWeek.SATURDAY) && !contains(DayOfWeek.SUNDAY) -> UiText.StringResource(
            R.string.tcm_forms_recurrence_description_every_weekday,
            startDate, endDate
        )

        else -> UiText.StringResource(
            R.string.tcm_forms_recurrence_description_multiple_days,
            daysList.toMutableList().dropLast(1).joinToString(), daysList.last(),
            startDate, endDate
        )
    }
}

/**
 * The range is closed, so endDate counts as the last day.
 */
internal fun Recurrence.description(): UiText =
    selectedDays.recurrenceDescription(startDate .. endDate)
