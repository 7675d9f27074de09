/*
 * Formats a Duration as localized text made of whole days, hours, minutes and seconds, using
 * Android plural resources. The composable reads Resources from the current context and delegates
 * to formatDuration. formatDuration appends each nonzero part from largest to smallest and looks
 * up each part's plural id through pluralRes.
 */
package com.brivivio.zalratra.designsystem.utils

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.designsystem.R
import kotlin.time.Duration
import kotlin.time.DurationUnit

@Composable
fun Duration.toDisplayString(): String {
    val resources = LocalContext.current.resources
    return formatDuration(resources)
}

fun Duration.formatDuration(resources: Resources): String =
    buildString {
        // Days have no cap, so a duration of 50 hours yields 2 days followed by 2 hours.
        if (inWholeDays > 0) {
            val pluralType = DurationUnit.DAYS.pluralRes()
            append("${resources.getQuantityString(pluralType, inWholeDays.toInt(), inWholeDays.toInt())} ")
        }
        if (hoursComponent > 0) {
            val pluralType = DurationUnit.HOURS.pluralRes()
            append("${resources.getQuantityString(pluralType, hoursComponent, hoursComponent)} ")
        }
        if (minutesComponent > 0) {
            val pluralType = DurationUnit.MINUTES.pluralRes()
            append("${resources.getQuantityString(pluralType, minutesComponent, minutesComponent)} ")
        }
        // Seconds are also written when no earlier part was, so a zero duration reads as 0
        // seconds. Earlier parts end with a space, which the final trim removes.
        if (secondsComponent > 0 || isEmpty()) {
            val pluralType = DurationUnit.SECONDS.pluralRes()
            append(resources.getQuantityString(pluralType, secondsComponent, secondsComponent))
        }
    }.trim()

/**
 * Only the four units that formatDuration uses map to a plural resource, and any other unit
 * throws.
 */
@PluralsRes
private fun DurationUnit.pluralRes(): Int =
    when (this) {
        DurationUnit.DAYS -> R.plurals.design_system_duration_formatter_duration_days
        DurationUnit.HOURS -> R.plurals.design_system_duration_formatter_duration_hours
        DurationUnit.MINUTES -> R.plurals.design_system_duration_formatter_duration_minutes
        DurationUnit.SECONDS -> R.plurals.design_system_duration_formatter_duration_seconds
        else -> throw IllegalArgumentException("Unsupported duration unit: $this")
    }

// The parts of the duration below a day, as Duration.toComponents splits them.
private val Duration.hoursComponent: Int
    get() = toComponents { _, hours, _, _, _ -> hours }

private val Duration.minutesComponent: Int
    get() = toComponents { _, _, minutes, _, _ -> minutes }

private val Duration.secondsComponent: Int
    get() = toComponents { _, _, _, seconds, _ -> seconds }
