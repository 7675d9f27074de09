/*
 * Relative look-back windows for filtering retirement contributions by check date.
 */
package com.brivivio.zalratra.retirementapi.domain

enum class RetirementDateFilter {
    YearToDate,
    Last30Days,
    Last60Days,
    Last90Days,
    Last120Days
}
