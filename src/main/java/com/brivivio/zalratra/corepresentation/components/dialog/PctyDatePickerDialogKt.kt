/*
 * Builds and shows a Material date picker whose selectable range, opening month and preselected
 * day come from optional min and max LocalDate bounds, converted to UTC start-of-day epoch
 * milliseconds. createDatePickerDialog calls getSelectedDateIfWithinRange to decide whether the
 * current value is preselected, and getDefaultDateUtcMillis to choose where the calendar opens. A
 * confirmed selection is turned back into a LocalDate by whole-day conversion.
 */
package com.brivivio.zalratra.corepresentation.components.dialog

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.brivivio.zalratra.corepresentation.R

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.todayIn

@Suppress("LongParameterList")
fun createDatePickerDialog(
    context: Context,
    value: LocalDate?,
    onValueChange: (LocalDate?) -> Unit,
    maxDate: LocalDate? = null,
    minDate: LocalDate? = null,
    inputMode: PctyDatePickerInputMode = PctyDatePickerInputMode.Calendar,
    onDismiss: () -> Unit = {}
) {
  // MaterialDatePicker works in UTC epoch milliseconds, so each bound becomes UTC midnight; epoch
  // day 1 becomes 86400000.
  val minMillis = minDate?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds()
  val maxMillis = maxDate?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds()

  val validators = mutableListOf<CalendarConstraints.DateValidator>()

  val constraints = CalendarConstraints.Builder().apply {
    minMillis?.let {
      setStart(it)
      // Both validators are inclusive, so minDate and maxDate themselves stay selectable.
      validators.add(DateValidatorPointForward.from(it))
    }
    maxMillis?.let {
      setEnd(it)
      validators.add(DateValidatorPointBackward.before(it))
    }
    // With no bounds the list is empty, and allOf then accepts every day.
    setValidator(CompositeDateValidator.allOf(validators))
    setOpenAt(getDefaultDateUtcMillis(value, minDate, maxDate))
  }

  val dateDialog = MaterialDatePicker
    .Builder.datePicker()
    .setTitleText(R.string.components_input_date_placeholder)
    .setCalendarConstraints(constraints.build())
    .setInputMode(inputMode.id)
    .setTheme(R.style.DatePickerThemeOverlay)
    .apply {
      // A null or out-of-range value leaves the picker with no preselected day.
      getSelectedDateIfWithinRange(value, minDate, maxDate)?.let {
        setSelection(it)
      }
    }
    .build()
    .apply {
      addOnDismissListener {
        onDismiss()
      }
      addOnPositiveButtonClickListener {
        // Whole-day conversion of the UTC midnight millis gives the epoch day, so 172800000
        // becomes day 2.
        onValueChange(
          it.toDuration(DurationUnit.MILLISECONDS).toInt(DurationUnit.DAYS).let { dayCount ->
            LocalDate.fromEpochDays(dayCount)
          }
        )
      }
    }

  // A context that is not a FragmentActivity makes this cast throw ClassCastException.
  dateDialog.show((context as FragmentActivity).supportFragmentManager, "date_picker")
}

/**
 * Gets the default date to open the date picker at based on preference order:
 *
 * 1. The [selectedValue], if it's within the [minDate] and [maxDate] range.
 * 2. The [today] date, if it's within the [minDate] and [maxDate] range.
 * 3. The [minDate], if provided.
 * 4. The [maxDate].
 *
 * [today] defaults to today's date in UTC.
 */
fun getDefaultDateUtcMillis(
    selectedValue: LocalDate?,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    today: LocalDate = Clock.System.todayIn(TimeZone.UTC)
): Long {
  getSelectedDateIfWithinRange(selectedValue, minDate, maxDate)?.let { return it }
  getSelectedDateIfWithinRange(today, minDate, maxDate)?.let { return it }
  minDate?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds()?.let { return it }
  // Reached only when today is outside the range and minDate is null, so maxDate is set and today
  // is after it.
  return maxDate!!.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
}

fun getSelectedDateIfWithinRange(
  selectedValue: LocalDate?,
  minDate: LocalDate?,
  maxDate: LocalDate?
): Long? {
  // A missing bound counts as met, and a value equal to a bound fails neither strict comparison,
  // so it is kept.
  selectedValue?.takeIf {
    !(minDate?.let { min -> it < min } ?: false) &&
      !(maxDate?.let { max -> it > max } ?: false)
  }?.let {
    return it.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
  }
  return null
}
