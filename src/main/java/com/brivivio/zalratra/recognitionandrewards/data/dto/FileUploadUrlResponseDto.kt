/*
 * Moshi-decoded JSON reply carrying a file name, a guid and a signed URL for a file upload.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileUploadUrlResponseDto(
    @Json(name = "fileName") val fileName: String,
    @Json(name = "guid") val guid: String,
    @Json(name = "signedUrl") val signedUrl: String,
)
