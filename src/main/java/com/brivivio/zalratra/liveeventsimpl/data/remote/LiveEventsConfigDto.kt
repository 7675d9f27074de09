package com.brivivio.zalratra.liveeventsimpl.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The LiveServer routing config returned by `/Communication/v1/liveEventsConfig` — the company and
 * personal channel credentials plus the LiveServer base URL.
 */
@JsonClass(generateAdapter = true)
data class LiveEventsConfigDto(
    @Json(name = "companyChannel") val companyChannel: LiveChannelDto,
    @Json(name = "personalChannel") val personalChannel: LiveChannelDto,
    @Json(name = "liveServerUrl") val liveServerUrl: String,
)
