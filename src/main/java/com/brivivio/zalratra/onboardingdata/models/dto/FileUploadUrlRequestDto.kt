/*
 * Carries the request body for an upload URL: the company, the file size in bytes and the file
 * name.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileUploadUrlRequestDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "fileContentLengthInBytes") val fileLength: Long,
    @Json(name = "fileName") val fileName: String,
)
