/*
 * Holds only an optional image GUID. A missing or null imageGuid decodes to null.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeDto(
    @Json(name = "imageGuid") val imageGuid: String?
)
