/*
 * Moshi's built-in enum adapter maps the JSON strings peak, contentResource and Unknown to these
 * three constants.
 */
package com.brivivio.zalratra.chatbotimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SourceTypeDto {
    @Json(name = "peak")
    Peak,

    @Json(name = "contentResource")
    ContentResource,

    @Json(name = "Unknown")
    Unknown,
}
