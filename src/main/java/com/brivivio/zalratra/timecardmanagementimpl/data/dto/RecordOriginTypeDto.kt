/*
 * Lists the record origin values the wire format can carry. Each known value is tied to its text
 * by @SerialName, and all of them are coded through RecordOriginTypeSerializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RecordOriginTypeSerializer::class)
enum class RecordOriginTypeDto {
    @SerialName("None")
    None,

    @SerialName("MobileEmployee")
    MobileEmployee,

    @SerialName("MobileSupervisor")
    MobileSupervisor,

    @SerialName("TimeCardCorrection")
    TimeCardCorrection,

    @SerialName("MissedPunchReview")
    MissedPunchReview,

    @UnknownCase
    Unknown,
}
