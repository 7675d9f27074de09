/*
 * Binds each JSON source string to an enum constant.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SourceDto {
    @Json(name = "community")
    Community,

    @Json(name = "recognitionAndRewards")
    RecognitionAndRewards,

    /**
     * Matches only the capitalized string Unknown, unlike the lowercase names above.
     */
    @Json(name = "Unknown")
    Unknown
}
