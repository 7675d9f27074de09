/*
 * Lists the two punch statuses found in serialized data, which are encoded through
 * PunchStatusDtoSerializer.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PunchStatusDtoSerializer::class)
enum class PunchStatusDto {
    @SerialName("Pending")
    Pending,
    @SerialName("Processed")
    Processed,
}
