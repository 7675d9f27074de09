package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Asks for an upload token of the given upload type, e.g. "direct_upload".
 */
@JsonClass(generateAdapter = true)
data class VideoUploadTokenRequestDto(
    @Json(name = "upload_type") val uploadType: String,
)
