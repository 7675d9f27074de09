package com.brivivio.zalratra.liveeventsimpl.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/** One LiveServer channel's credentials: the channel id, its token, and when the token expires. */
@JsonClass(generateAdapter = true)
data class LiveChannelDto(
    @Json(name = "id") val id: String,
    @Json(name = "token") val token: String,
    @Json(name = "tokenValidUntil") val tokenValidUntil: Instant,
)
