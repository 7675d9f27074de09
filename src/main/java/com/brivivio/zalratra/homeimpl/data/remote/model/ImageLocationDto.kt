/*
 * Maps the wire strings that name an image's storage location onto enum values.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ImageLocationDto {
    @Json(name = "s3")
    S3,

    @Json(name = "legacy")
    Legacy,

    @Json(name = "cdn")
    Cdn,

    /**
     * Matches only the exact string "Unknown", which is capitalised unlike the other names.
     */
    @Json(name = "Unknown")
    Unknown,
}
