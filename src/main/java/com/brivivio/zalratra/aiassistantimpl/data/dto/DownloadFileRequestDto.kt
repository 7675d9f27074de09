/*
 * Request body of file guids with content types; previewType falls back to full_size when not
 * given.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadFileRequestDto(
    @Json(name = "previewType")
    val previewType: String = "full_size",
    @Json(name = "files")
    val files: List<FileDto>,
)
