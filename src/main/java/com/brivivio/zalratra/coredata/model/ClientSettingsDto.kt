/*
 * Moshi model of the client settings JSON, with a required feed user and an optional environment
 * string.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientSettingsDto(
    @Json(name = "feedUser") val feedUser: FeedUserResponseDto,
    @Json(name = "samepageEnvironment") val samepageEnvironment: String?,
)
