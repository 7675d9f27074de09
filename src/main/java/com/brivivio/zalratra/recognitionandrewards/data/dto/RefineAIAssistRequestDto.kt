/*
 * Request body for refining a message: message is written under the JSON key prompt,
 * refinementTypeId under refinementType, and test defaults to the string false.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefineAIAssistRequestDto(
    @Json(name = "prompt") val message: String,
    @Json(name = "test") val test: String = "false",
    @Json(name = "refinementType") val refinementTypeId: String,
)
