/*
 * Describes one patch operation for a recognition, sent through Moshi as op, path and a list of
 * string values.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionDetailPatchDto(
    @Json(name = "op") val operation: String,
    @Json(name = "path") val path: String,
    @Json(name = "value") val value: List<String>,
)
