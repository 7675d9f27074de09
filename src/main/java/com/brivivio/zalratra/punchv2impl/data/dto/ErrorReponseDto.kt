/*
 * Moshi-generated adapter for an error body whose code and message fields are both required
 * strings.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorReponseDto(
    @Json(name = "code") val code: String,
    @Json(name = "message") val message: String
)
