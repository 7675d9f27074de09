/*
 * Describes an image reference: a URL, initials, an identifier, a key and a storage location.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so any of them may be absent. A null or missing location decodes as
 * null, which is separate from the Unknown enum value.
 */
@JsonClass(generateAdapter = true)
data class ImageResponseDto(
    @param:Json(name = "url")
    @property:Json(name = "url")
    val url: String?,
    @param:Json(name = "initials")
    @property:Json(name = "initials")
    val initials: String?,
    @param:Json(name = "imageGuid")
    @property:Json(name = "imageGuid")
    val imageGuid: String?,
    @param:Json(name = "key")
    @property:Json(name = "key")
    val key: String?,
    @param:Json(name = "location")
    @property:Json(name = "location")
    val location: ImageLocationDto?,
)
