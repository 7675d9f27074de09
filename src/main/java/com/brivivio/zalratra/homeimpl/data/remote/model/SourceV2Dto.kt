/*
 * Moshi maps source strings to these constants by their @Json names, with no generated adapter
 * code.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SourceV2Dto {
    @Json(name = "community")
    Community,
    @Json(name = "recognitionAndRewards")
    RecognitionAndRewards,

    /**
     * Like the other names, this one is matched with exact case.
     */
    @Json(name = "Unknown")
    Unknown,
}
