/*
 * Defines the work-day states exchanged as JSON strings. @SerialName ties each constant to its
 * exact string, and Unknown is flagged as the fallback for unrecognized input.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = WorkDayStateSerializer::class)
enum class WorkDayStateDto {
    @SerialName("Approved")
    Approved,

    @SerialName("Empty")
    Empty,

    @SerialName("Correction")
    Correction,

    @SerialName("Error")
    Error,

    @SerialName("PendingApproval")
    PendingApproval,

    @SerialName("PayType")
    PayType,

    @SerialName("Unknown")
    @UnknownCase
    Unknown
}

internal object WorkDayStateSerializer : KSerializer<WorkDayStateDto> by WorkDayStateEnumSerializer()
