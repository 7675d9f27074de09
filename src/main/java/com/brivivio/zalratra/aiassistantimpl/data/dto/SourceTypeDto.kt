/*
 * Enum of source kinds; Moshi's built-in enum adapter maps each constant to its @Json string.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SourceTypeDto {
    @Json(name = "peak")
    Peak,

    @Json(name = "contentResource")
    ContentResource,

    @Json(name = "compliance")
    Compliance,

    /**
     * Matches only the exact JSON string Unknown.
     */
    @Json(name = "Unknown")
    Unknown,
}
