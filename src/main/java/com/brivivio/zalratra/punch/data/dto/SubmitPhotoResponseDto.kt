/*
 * Response with a required integer imageHandleId; Moshi fails the decode if that key is missing.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPhotoResponseDto(
    @Json(name = "imageHandleId") val imageHandleId: Int
)
