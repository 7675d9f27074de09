/*
 * Maps the pay-period status strings received over the wire to enum entries through
 * PayPeriodStatusSerializer, and converts each entry one-to-one into the domain PayPeriodStatus.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each serial name must match the wire string exactly, including case.
 */
@Serializable(with = PayPeriodStatusSerializer::class)
internal enum class PayPeriodStatusDto {
    @SerialName("Approved")
    Approved,

    @SerialName("RequiresApproval")
    RequiresApproval,

    @SerialName("PendingApproval")
    PendingApproval,

    @SerialName("Empty")
    Empty,

    /**
     * Any string that matches no serial name decodes to this entry.
     */
    @UnknownCase
    Unknown,
}

/**
 * Every entry has its own branch, so adding an entry requires a new branch here.
 */
internal fun PayPeriodStatusDto.toDomain(): PayPeriodStatus = when (this) {
    PayPeriodStatusDto.Approved -> PayPeriodStatus.Approved
    PayPeriodStatusDto.RequiresApproval -> PayPeriodStatus.RequiresApproval
    PayPeriodStatusDto.PendingApproval -> PayPeriodStatus.PendingApproval
    PayPeriodStatusDto.Empty -> PayPeriodStatus.Empty
    PayPeriodStatusDto.Unknown -> PayPeriodStatus.Unknown
}
