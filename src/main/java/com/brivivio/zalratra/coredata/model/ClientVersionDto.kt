/*
 * Carries optional minimum and maximum Android version strings from JSON; missing keys stay null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientVersionDto(
    @Json(name = "AndroidMax") val androidMax: String? = null,
    @Json(name = "AndroidMin") val androidMin: String? = null
)
