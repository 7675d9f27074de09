package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

@Serializable(with = RejectionStatusDtoSerializer::class)
enum class RejectionStatusDto {
    Unacknowledged,

    Acknowledged,

    Corrected,

    /**
     * Fallback for status strings that match no other entry's serial name.
     */
    @UnknownCase
    Unknown,
}
