/*
 * Decodes a health status payload into three required flags via kotlinx.serialization.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding throws if any key is missing.
 */
@Serializable
data class PunchHealthStatusResponseDto(
    @SerialName("tlmHealthy")
    val tlmHealthy: Boolean,
    @SerialName("customerHealthy")
    val customerHealthy: Boolean,
    @SerialName("isForcedOffline")
    val isForcedOffline: Boolean
)
