/*
 * Request body that Moshi serialises, carrying two required flags that turn work and personal
 * email notifications on or off.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationRequestDto(
    @Json(name = "workEmailEnabled") val workEmailEnabled: Boolean,
    @Json(name = "personalEmailEnabled") val personalEmailEnabled: Boolean,
)
