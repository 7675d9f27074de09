/*
 * Names eight pay schedules: six periods from Weekly to Annually, plus OffCycle and Unknown.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

enum class PayFrequency {
    Weekly,
    BiWeekly,
    SemiMonthly,
    Monthly,
    Quarterly,
    Annually,
    OffCycle,
    Unknown,
}
