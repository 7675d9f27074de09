/*
 * Enum of attachment kinds read from JSON by the @Json names on each constant; Unknown has none.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AttachmentTypeDto {
    @Json(name = "gif")
    Gif,

    @Json(name = "image")
    Image,

    @Json(name = "video")
    Video,

    @Json(name = "embeddedVideo")
    EmbeddedVideo,

    Unknown,
}
