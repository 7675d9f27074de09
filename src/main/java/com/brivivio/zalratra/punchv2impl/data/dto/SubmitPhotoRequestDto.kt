package com.brivivio.zalratra.punchv2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi-generated adapter that sends a photo as a single image string under the key imageDataUrl.
 */
@JsonClass(generateAdapter = true)
data class SubmitPhotoRequestDto(
    @Json(name = "imageDataUrl") val imageDataUrl: String
)
