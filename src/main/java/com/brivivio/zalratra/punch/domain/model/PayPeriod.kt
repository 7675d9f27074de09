/*
 * Defines a date range whose in check includes both the start and end dates.
 */
package com.brivivio.zalratra.punch.domain.model

import kotlinx.datetime.LocalDate

data class PayPeriod(
    val startDate: LocalDate,
    val endDate: LocalDate
) {
    operator fun contains(date: LocalDate): Boolean {
        return date <= endDate && date >= startDate
    }
}
