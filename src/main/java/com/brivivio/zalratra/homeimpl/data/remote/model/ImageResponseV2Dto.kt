/*
 * Describes an image reference in which every field is nullable, so Moshi accepts absent or null
 * keys for all five fields.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageResponseV2Dto(
    @Json(name = "url") val url: String?,
    @Json(name = "initials") val initials: String?,
    @Json(name = "imageGuid") val imageGuid: String?,
    @Json(name = "key") val key: String?,
    @Json(name = "location") val location: ImageLocationV2Dto?
)
