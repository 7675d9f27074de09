/*
 * Moshi-generated adapter for an offline punch upload that wraps an AddPunchRequestDto with
 * transaction times, a disconnected flag and an offline status.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflinePunchRequestDto(
    @Json(name = "transactionTime") val transactionTime: String,
    @Json(name = "transactionTimeUtc") val transactionTimeUtc: String,
    @Json(name = "isDeviceDisconnected") val isDeviceDisconnected: Boolean,
    @Json(name = "offlineStatus") val offlineStatus: Int,
    @Json(name = "punch") val punch: AddPunchRequestDto
)
