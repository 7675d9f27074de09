/*
 * Lists the allowed video sources, and Moshi's @Json names map each constant to and from its JSON
 * string.
 */
package com.brivivio.zalratra.portalsdata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class AllowedVideoSource {
    @Json(name = "camera")
    Camera,
    @Json(name = "library")
    Library,
    @Json(name = "videoHub")
    VideoHub,
}
