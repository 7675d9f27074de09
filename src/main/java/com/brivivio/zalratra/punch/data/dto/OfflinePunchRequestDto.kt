package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body for sending a punch recorded offline; it wraps the regular add-punch request.
 */
@JsonClass(generateAdapter = true)
data class OfflinePunchRequestDto(
    @Json(name = "transactionTime") val transactionTime: String,
    @Json(name = "transactionTimeUtc") val transactionTimeUtc: String,
    @Json(name = "isDeviceDisconnected") val isDeviceDisconnected: Boolean,
    @Json(name = "offlineStatus") val offlineStatus: Int,
    @Json(name = "punch") val punch: AddPunchRequestDto,
)
