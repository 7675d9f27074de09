/*
 * Wraps an optional GeographyResponse for Moshi; as a plain class, it compares by identity.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CoordinatesResponse(
    @Json(name = "geography")
    val geography: GeographyResponse? = null
)
