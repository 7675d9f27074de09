/*
 * Reads the upload URL and the new file's id from a JSON reply.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileUploadUrlResponseDto(
    @Json(name = "FileUrl") val fileUrl: String,
    @Json(name = "FileId") val fileId: String
)
