/*
 * Computes how many calendar days remain until a due instant, with a negative result once that
 * date has passed.
 */
package com.brivivio.zalratra.onboardingpresentation.domain

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDate

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil

fun Instant.getDueDays(timeProvider: TimeProvider, timeZone: TimeZone): Int {
    val currentDate = timeProvider.getLocalDate(timeZone)
    // The due date is read in UTC, while today's date uses the caller's zone.
    val dueDate = toLocalDate(TimeZone.UTC)
    return currentDate.daysUntil(dueDate)
}
