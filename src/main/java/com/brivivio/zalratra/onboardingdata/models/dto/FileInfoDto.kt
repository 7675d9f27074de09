/*
 * Maps a JSON object with keys FileId, FilePath and DownloadUrl onto three required strings.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileInfoDto(
    @Json(name = "FileId") val fieldId: String,
    @Json(name = "FilePath") val fileName: String,
    @Json(name = "DownloadUrl") val url: String
)
