/*
 * Maps each wire pay frequency one-to-one onto the domain enum.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.PayFrequency

/**
 * The when has no else branch, so a new DTO constant stops compilation until it is mapped here.
 */
internal fun PayFrequencyDto.toDomain(): PayFrequency = when (this) {
    PayFrequencyDto.Weekly -> PayFrequency.Weekly
    PayFrequencyDto.BiWeekly -> PayFrequency.BiWeekly
    PayFrequencyDto.SemiMonthly -> PayFrequency.SemiMonthly
    PayFrequencyDto.Monthly -> PayFrequency.Monthly
    PayFrequencyDto.Quarterly -> PayFrequency.Quarterly
    PayFrequencyDto.Annually -> PayFrequency.Annually
    PayFrequencyDto.OffCycle -> PayFrequency.OffCycle
    PayFrequencyDto.Unknown -> PayFrequency.Unknown
}
