/*
 * Moshi model naming one file by guid and content type, listed inside download requests.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileDto(
    @Json(name = "fileGuid")
    val fileGuid: String,
    @Json(name = "contentType")
    val contentType: String,
)
