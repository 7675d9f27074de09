package com.brivivio.zalratra.punchv2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi-generated adapter that reads the required integer imageHandleId from a photo upload
 * response.
 */
@JsonClass(generateAdapter = true)
data class SubmitPhotoResponseDto(
    @Json(name = "imageHandleId") val imageHandleId: Int
)
