/*
 * Wraps a single file URL read from the JSON key FileUrl.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileUrlDto(
    @Json(name = "FileUrl") val fileUrl: String,
)
