/*
 * Creates DatePicker state and selection rules, converting between kotlinx LocalDate and
 * Material's epoch milliseconds in UTC both ways. rememberPctyDatePickerState turns the initial
 * date into its UTC-midnight millis, builds the Material state, and wraps it. The wrapper reads
 * the live selectedDateMillis each time selectedDate or isSelectedDateSelectable is accessed.
 * rememberSelectableDates adapts two lambdas that receive a SelectableDatesScope into a
 * SelectableDates. Passing its result as selectableDates makes the picker and
 * isSelectedDateSelectable apply the same rules.
 */
@file:JvmName("PctyDatePickerStateKt")

package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components

import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.extensions.toLocalDate
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

@Composable
fun rememberPctyDatePickerState(
    initialSelectedDate: LocalDate,
    selectableDates: SelectableDates = DatePickerDefaults.AllDates,
): PctyDatePickerState {
    // Each date maps to the millis of its 00:00 UTC, so converting back in UTC yields the same day
    // whatever the device zone.
    val state =
        androidx.compose.material3.rememberDatePickerState(
            initialSelectedDate.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds(),
            selectableDates = selectableDates,
        )
    // remember has no keys, so the wrapper keeps the selectableDates from the first composition.
    return remember {
        object : PctyDatePickerState {
            override val inner: DatePickerState = state
            /**
             * This is null while nothing is selected.
             */
            override val selectedDate: LocalDate?
                get() =
                    state
                        .selectedDateMillis
                        ?.let { Instant.fromEpochMilliseconds(it) }
                        ?.toLocalDate(TimeZone.UTC)

            /**
             * This is false when nothing is selected; otherwise the raw millis go to the same
             * selectableDates that was given to the picker.
             */
            override val isSelectedDateSelectable: Boolean
                get() = state.selectedDateMillis?.let(selectableDates::isSelectableDate) ?: false
        }
    }
}

@Composable
fun rememberSelectableDates(
    isSelectableDate: SelectableDatesScope.(date: LocalDate) -> Boolean,
    isSelectableYear: SelectableDatesScope.(year: Int) -> Boolean,
    today: (() -> LocalDate)? = null,
): SelectableDates {
    // remember has no keys, so the lambdas and today supplier from the first composition are used
    // for the whole lifetime.
    return remember {
        object : SelectableDates {
            private val scope = object : SelectableDatesScope {
                // This is evaluated on every access. Without a supplier it converts
                // Clock.System.now() with the zone-less toLocalDate extension.
                override val today: LocalDate
                    get() = today?.invoke() ?: Clock.System.now().toLocalDate()
            }

            override fun isSelectableYear(year: Int): Boolean = isSelectableYear.invoke(scope, year)

            /**
             * The millis are read as a UTC date, matching how rememberPctyDatePickerState encodes
             * them.
             */
            override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                isSelectableDate.invoke(scope, Instant.fromEpochMilliseconds(utcTimeMillis).toLocalDate(TimeZone.UTC))
        }
    }
}
