/*
 * Serializes a file's name, MIME type and size as JSON; because the size is an Int, it cannot
 * exceed 2,147,483,647.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileUploadUrlRequestDto(
    @Json(name = "fileName") val fileName: String,
    @Json(name = "fileSize") val fileSize: Int,
    @Json(name = "mimeType") val mimeType: String,
)
