/*
 * Moshi-parsed payload; success stays null when the JSON field is missing.
 */
package com.brivivio.zalratra.logindata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserAcknowledgementDataDto(
    @Json(name = "success")
    val success: Boolean?,
)
