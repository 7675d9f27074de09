/*
 * Maps the JSON scope strings to enum constants.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Scope {
    @Json(name = "private") Private,
    @Json(name = "public") Public,
}
