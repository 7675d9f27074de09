/*
 * Builds decimal formatters with a chosen rounding mode and turns hour values, given as plain
 * numbers or Durations, into hour texts with a unit symbol.
 */
package com.brivivio.zalratra.corepresentation.utils

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.time.Duration
import kotlin.time.DurationUnit

const val DECIMAL_FORMAT_PATTERN_UP_TO_TWO_DECIMALS = ",##0.##"

/**
 * Shadows the DecimalFormat constructor and rounds HALF_UP by default, so "0.##" shows 0.125 as
 * 0.13 where HALF_EVEN would give 0.12.
 */
fun DecimalFormat(
    pattern: String,
    rounding: RoundingMode = RoundingMode.HALF_UP,
): DecimalFormat = DecimalFormat(pattern).apply {
    roundingMode = rounding
}

fun NumberFormat.formatHoursWithSymbol(hours: Number): UiText =
    UiText.StringResource(R.string.hour_format_with_symbol, format(hours))

/**
 * Converts the whole duration to fractional hours, so 90 minutes passes 1.5 to the number
 * overload.
 */
fun NumberFormat.formatHoursWithSymbol(duration: Duration): UiText =
    formatHoursWithSymbol(duration.toDouble(DurationUnit.HOURS))
