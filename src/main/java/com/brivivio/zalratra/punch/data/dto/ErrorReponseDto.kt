/*
 * Maps a JSON error body holding code and message strings, via a Moshi-generated adapter.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorReponseDto(
    @Json(name = "code")
    val code: String,
    @Json(name = "message")
    val message: String
)
