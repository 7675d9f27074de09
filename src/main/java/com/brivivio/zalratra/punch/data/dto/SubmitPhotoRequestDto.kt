/*
 * Request body with a single required imageDataUrl string for a photo upload.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPhotoRequestDto(
    @Json(name = "imageDataUrl") val imageDataUrl: String
)
