/*
 * Pairs a prompt answer's id with its text for Moshi parsing; both may be null.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswersResponse(
    @Json(name = "promptAnswerId")
    val promptAnswerId: Int? = null,
    @Json(name = "text")
    val text: String? = null
)
