/*
 * Holds an image reference that Moshi parses. Every field is nullable, so any of them may be
 * missing, and the mapper copies all four unchanged.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageResponseDto(
    @Json(name = "url") val url: String?,
    @Json(name = "initials") val initials: String?,
    @Json(name = "imageGuid") val imageGuid: String?,
    @Json(name = "key") val key: String?,
)
