/*
 * Asset kinds keyed by their JSON string.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AssetType {
    @Json(name = "none")
    None,

    @Json(name = "source")
    Source,

    @Json(name = "stream")
    Stream,

    @Json(name = "poster")
    Poster,

    @Json(name = "caption")
    Caption,

    @Json(name = "streamLegacy")
    StreamLegacy
}
