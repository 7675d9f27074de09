/*
 * Turns an elapsed Duration into a coarse "time ago" text, picking the largest unit that applies.
 */
package com.brivivio.zalratra.corepresentation.utils

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlin.time.Duration

fun Duration.formatAsPassedPeriod(): UiText {
    val totalDays = inWholeDays
    // The hours component is hours within the day (0 to 23), not total hours; it is only checked
    // once totalDays is 0.
    val hours = toComponents { _, hours, _, _, _ -> hours }
    val minutes = toComponents { _, _, minutes, _, _ -> minutes }
    val seconds = toComponents { _, _, _, seconds, _ -> seconds }
    val nanoseconds = toComponents { _, _, _, _, nanoseconds -> nanoseconds }

    return when {
        // Uses 360-day years and 30-day months, so 400 days gives 1 year and 45 days gives 1
        // month, while exactly 360 days gives 12 months and 30 days gives 4 weeks.
        totalDays > 360 -> UiText.StringResource(R.string.passed_period_years, totalDays / 360)
        totalDays > 30 -> UiText.StringResource(R.string.passed_period_months, totalDays / 30)
        totalDays >= 7 -> UiText.StringResource(R.string.passed_period_weeks, totalDays / 7)
        totalDays > 0 -> UiText.StringResource(R.string.passed_period_days, totalDays)
        hours > 0 -> UiText.StringResource(R.string.passed_period_hours, hours)
        // Anything under a minute, including zero and negative durations, falls through to just
        // now.
        minutes > 0 -> UiText.StringResource(R.string.passed_period_minutes, minutes)
        else -> UiText.StringResource(R.string.passed_period_just_now)
    }
}
