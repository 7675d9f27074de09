/*
 * Current and next pay periods as kotlinx.serialization models, mapped into the domain summary
 * elsewhere.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.dashboard

import com.brivivio.zalratra.schedulingimpl.data.model.DateRangeDto
import com.brivivio.zalratra.schedulingimpl.data.model.DurationDto
import kotlinx.serialization.Serializable

@Serializable
data class DashboardSummaryDto(
    val currentPayPeriod: PayPeriodDto,
    val nextPayPeriod: PayPeriodDto,
) {
    /**
     * Neither field has a default, so decoding fails when either one is missing.
     */
    @Serializable
    data class PayPeriodDto(
        val date: DateRangeDto,
        val duration: DurationDto,
    )
}
