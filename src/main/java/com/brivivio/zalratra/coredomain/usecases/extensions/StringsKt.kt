/*
 * String helpers for checking and cleaning typed input. matchDateCriteria checks a digit string of
 * up to 8 characters in MMDDYYYY order as it grows. The month is checked first, then the day
 * through hasValidDayOfMonth. From the fifth digit on, the year prefix is compared with the
 * same-length prefixes of a birth-year window running from 120 to 14 years before today. The other
 * helpers test length, digits or a regex, strip unwanted characters, or choose between a new and
 * an original string.
 */
package com.brivivio.zalratra.coredomain.usecases.extensions

import com.brivivio.zalratra.base.asFormattedDateByPattern
import timber.log.Timber
import java.time.DateTimeException
import java.time.LocalDate

fun String.matchDateCriteria(): Boolean {
    var isVerified = false
    val maxAllowedLengthLimit = 8

    // Empty input counts as valid.
    if (isEmpty()) {
        isVerified = true
    } else if (matchDigitCriteria() && matchLengthRangeCriteria(
            0, maxAllowedLengthLimit
        )
    ) {
        if (length == 1) {
            // A lone first month digit may only be 0 or 1.
            isVerified = toInt() <= 1
        } else if (length == 2) { // mm
            val month = toInt()
            isVerified = month in 1..12
        } else if (length == 3) {
            // The third character is the first day digit and must be at most 3, so "023" passes
            // and "024" fails.
            isVerified = substring(2).toInt() <= 3
        } else if (length == 4) {
            isVerified = hasValidDayOfMonth()
        } else {
            // Lengths 5 to 8 hold a partial or full year.
            isVerified = compareWithFormalYear()
        }
    }

    return isVerified
}

fun String.matchLengthCriteria(limit: Int): Boolean {
    return this.length == limit
}

fun String.matchDigitCriteria(): Boolean {
    for (i in 0 until length) {
        if (!get(i).isDigit()) return false
    }

    return true
}

fun String.matchNumberCriteria(regexString: String, lengthInRangeCriteria: Boolean): Boolean {
    // When the length check has already failed, the result is false and the regex is never built.
    return if (lengthInRangeCriteria) Regex(regexString).matches(this) else false
}

fun String.matchLengthRangeCriteria(
    min: Int, max: Int
): Boolean = this.length in min..max

// Latest allowed birth year: 14 years before today.
private val maxWorkingAgeYearSelection =
    LocalDate.now().minusYears(14L).year.toString()

// Earliest allowed birth year: 120 years before today.
private val minWorkingAgeYearSelection =
    LocalDate.now().minusYears(120L).year.toString()

private fun String.hasValidDayOfMonth(): Boolean {
    val month = substring(0, 2)
    val day = substring(2)
    val formalLeapYear = "2008" // using a formal year for date parsing
    val dateString = "$month/$day/$formalLeapYear"
    return try {
        dateString.asFormattedDateByPattern(pattern = "MMddyyyy")
        true
    } catch (e: IndexOutOfBoundsException) {
        // Provided String of day is invalid, therefore it will fail the parsing
        Timber.d("Parsing failed, Provided String is invalid, error: ${e.message}")
        false
    } catch (e: DateTimeException) {
        Timber.d("Parsing failed with error: ${e.message}")
        false
    }
}

private fun String.compareWithFormalYear(): Boolean {
    val year = substring(4)
    // Only the typed prefix is compared. With a window of 1904 to 2010 and year "1", the bounds
    // become "1" and "2", so "1" passes. With year "3", it fails.
    val maxYear = maxWorkingAgeYearSelection.substring(0, year.length)
    val minYear = minWorkingAgeYearSelection.substring(0, year.length)
    return minYear.toInt() <= year.toInt() && year.toInt() <= maxYear.toInt()
}

fun String.filterDigits() = buildString {
    this@filterDigits.forEach {
        if (it.isDigit()) append(it)
    }
}

fun String.filterPhoneNumber(): String = buildString {
    // support for country code: '+' passes this filter as well
    this@filterPhoneNumber.forEach { c ->
        if (c.isDigit() || c == '+') append(c)
    }
}.run {
    // keep only the first character as it is; any later '+' is dropped
    buildString {
        this@run.forEachIndexed { index, c ->
            if (c.isDigit() || index == 0) append(c)
        }
    }
}

/**
 * Keeps the receiver when criteriaHasMatched is true; otherwise it falls back to originalString.
 */
fun String.getValidString(originalString: String, criteriaHasMatched: Boolean) =
    run { if (criteriaHasMatched) this else (originalString) }
