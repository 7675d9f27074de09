/*
 * Supplies the day groupings and display labels for the monthly day options. Weekday and
 * WeekendDay get fixed string resources, while the seven single days use the full day name in the
 * current default locale, so their labels change with the device language.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState.Custom.DayUiState
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Each read builds a new set, and together with weekdays it covers all seven DayOfWeek values with
 * no overlap: Saturday and Sunday here, Monday to Friday below.
 */
val DayUiState.Companion.weekendDays: Set<DayOfWeek>
    get() = setOf(
        DayOfWeek.SATURDAY,
        DayOfWeek.SUNDAY,
    )

val DayUiState.Companion.weekdays: Set<DayOfWeek>
    get() = setOf(
        DayOfWeek.MONDAY,
        DayOfWeek.TUESDAY,
        DayOfWeek.WEDNESDAY,
        DayOfWeek.THURSDAY,
        DayOfWeek.FRIDAY,
    )

/**
 * The when has a branch for all nine entries with no else, so adding an enum entry fails to
 * compile until it gets a label here.
 */
val DayUiState.description: UiText
    get() = when (this) {
        DayUiState.Weekday -> UiText.StringResource(R.string.scheduling_set_availability_weekday)
        DayUiState.WeekendDay -> UiText.StringResource(R.string.scheduling_set_availability_weekend_day)
        DayUiState.Sunday -> UiText.DynamicString(DayOfWeek.SUNDAY.description)
        DayUiState.Monday -> UiText.DynamicString(DayOfWeek.MONDAY.description)
        DayUiState.Tuesday -> UiText.DynamicString(DayOfWeek.TUESDAY.description)
        DayUiState.Wednesday -> UiText.DynamicString(DayOfWeek.WEDNESDAY.description)
        DayUiState.Thursday -> UiText.DynamicString(DayOfWeek.THURSDAY.description)
        DayUiState.Friday -> UiText.DynamicString(DayOfWeek.FRIDAY.description)
        DayUiState.Saturday -> UiText.DynamicString(DayOfWeek.SATURDAY.description)
    }

/**
 * Reads Locale.getDefault() on every call, so under an English locale Monday becomes "Monday", and
 * a later locale change affects only labels read after it.
 */
private val DayOfWeek.description
    get() = getDisplayName(
        TextStyle.FULL,
        Locale.getDefault(),
    )
