/*
 * Holds two notification flags parsed by a Moshi-generated adapter; both must be present and
 * non-null.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponseDto(
    @Json(name = "workEmailEnabled") val workEmailEnabled: Boolean,
    @Json(name = "personalEmailEnabled") val personalEmailEnabled: Boolean
)
