/*
 * Describes one error returned for a punch correction, decoded by Moshi.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a JSON null value decodes without error.
 */
@JsonClass(generateAdapter = true)
data class PunchCorrectionResponseErrorDto(
    @Json(name = "fields")
    val fields: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "message")
    val message: String?,
)
