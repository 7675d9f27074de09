/*
 * Moshi model of a file's download access: its file guid and download URL, both required.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadAccessRequestDto(
    @Json(name = "fileGuid")
    val fileGuid: String,
    @Json(name = "downloadUrl")
    val downloadUrl: String,
)
