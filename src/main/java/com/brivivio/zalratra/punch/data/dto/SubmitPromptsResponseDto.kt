/*
 * Moshi parses the reply to a prompt submission; a missing field falls back to false, null and
 * false, but an explicit JSON null stays null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPromptsResponseDto(
    @Json(name = "isPunchBlocked")
    val isPunchBlocked: Boolean? = false,
    @Json(name = "responseMessage")
    val responseMessage: String? = null,
    @Json(name = "isSuccess")
    val isSuccess: Boolean? = false
)
