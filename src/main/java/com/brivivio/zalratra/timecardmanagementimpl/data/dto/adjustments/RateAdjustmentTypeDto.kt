/*
 * Lists the rate adjustment types as they appear on the wire. Unknown is tagged for the custom
 * serializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RateAdjustmentTypeSerializer::class)
internal enum class RateAdjustmentTypeDto {
    @SerialName("Flat")
    Flat,

    @SerialName("Piece")
    Piece,

    @UnknownCase
    Unknown,
}
