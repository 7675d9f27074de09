package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

/**
 * Encoded and decoded by PunchStatusDtoSerializer instead of the default enum-name serializer.
 */
@Serializable(with = PunchStatusDtoSerializer::class)
enum class PunchStatusDto {
    Pending,
    Processed,
}
