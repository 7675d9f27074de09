package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every list defaults to empty, so a response that omits any of these keys still decodes.
 */
@JsonClass(generateAdapter = true)
data class NgOfflinePunchResponseDto(
    @Json(name = "messages") val messages: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "error") val error: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "warning") val warning: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "information") val information: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "success") val success: List<NgOfflinePunchMessageResponseDto> = emptyList(),
)
