package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The preview token that the file preview endpoint returns for one content resource.
 */
@JsonClass(generateAdapter = true)
data class FilePreviewTokenDto(
    @Json(name = "token")
    val token: String,
)
