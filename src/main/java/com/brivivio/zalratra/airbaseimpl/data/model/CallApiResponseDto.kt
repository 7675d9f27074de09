package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Response DTO for a generic API call.
 */
@Serializable
data class CallApiResponseDto(
    val body: String,
    val status: Int,
    val headers: Map<String, String>,
)
