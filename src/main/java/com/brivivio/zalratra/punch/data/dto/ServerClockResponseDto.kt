/*
 * Carries server time information: a URL, a time zone name and an integer offset, each left null
 * when its key is absent.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServerClockResponseDto(
    @Json(name = "serverTimeUrl") val serverTimeUrl: String? = null,
    @Json(name = "timeZone") val timeZone: String? = null,
    @Json(name = "timezoneOffset") val timezoneOffset: Int? = null
)
