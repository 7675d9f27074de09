/*
 * Rejection status values, read and written as plain strings through RejectionStatusDtoSerializer.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RejectionStatusDtoSerializer::class)
enum class RejectionStatusDto {
    @SerialName("Unacknowledged")
    Unacknowledged,

    @SerialName("Acknowledged")
    Acknowledged,

    @SerialName("Corrected")
    Corrected,

    /**
     * Any decoded string that matches no serial name maps to this entry.
     */
    @UnknownCase
    Unknown,
}
