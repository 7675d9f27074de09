/*
 * Enumerates restriction reasons whose serial names equal the constant names. Encoding and
 * decoding go through RestrictionReasonDtoSerializer, and Unknown carries the UnknownCase marker
 * for that serializer.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RestrictionReasonDtoSerializer::class)
enum class RestrictionReasonDto {
    @SerialName("OutsideRestrictToSchedule")
    OutsideRestrictToSchedule,
    @SerialName("UnscheduledRestrictToSchedule")
    UnscheduledRestrictToSchedule,
    @SerialName("LunchMinimum")
    LunchMinimum,
    @SerialName("RejectDuplicate")
    RejectDuplicate,
    @SerialName("RejectOpposing")
    RejectOpposing,
    /**
     * Unlike every other constant, Unknown has no SerialName.
     */
    @UnknownCase
    Unknown,
}
