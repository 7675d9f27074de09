/*
 * Moshi-generated adapter for an offline punch response that groups server messages into five
 * lists of NgOfflinePunchMessageResponseDto.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NgOfflinePunchResponseDto(
    @Json(name = "messages") val messages: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "error") val error: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "warning") val warning: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "information") val information: List<NgOfflinePunchMessageResponseDto> = emptyList(),
    @Json(name = "success") val success: List<NgOfflinePunchMessageResponseDto> = emptyList()
)
