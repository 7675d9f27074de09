/*
 * Builds and shows a Material time picker seeded from a LocalTime, reporting the confirmed hour
 * and minute through one callback and any dismissal through another.
 */
package com.brivivio.zalratra.corepresentation.components.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.brivivio.zalratra.corepresentation.R
import kotlinx.datetime.LocalTime

fun createTimePickerDialog(
    value: LocalTime,
    onValueChange: (LocalTime) -> Unit,
    context: Context,
    is24HourView: Boolean,
    onDismiss: () -> Unit = {},
) {
    val timePicker = MaterialTimePicker.Builder()
        .setTitleText(R.string.components_input_time_placeholder)
        .setHour(value.hour)
        .setMinute(value.minute)
        .setTimeFormat(if (is24HourView) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
        .setTheme(R.style.TimePickerThemeOverlay)
        .build()

    timePicker.addOnDismissListener {
        onDismiss()
    }

    timePicker.addOnPositiveButtonClickListener {
        // Only the picker's hour and minute are kept, so a starting value of 09:30:45 confirmed
        // unchanged comes back as 09:30.
        val selectedValue = LocalTime(hour = timePicker.hour, minute = timePicker.minute)
        onValueChange(selectedValue)
    }

    // The cast requires the context to be a FragmentActivity, and any other context throws a
    // ClassCastException here.
    timePicker.show((context as FragmentActivity).supportFragmentManager, "time_picker")
}
