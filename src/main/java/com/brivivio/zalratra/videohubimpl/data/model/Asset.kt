/*
 * Moshi-decoded asset record; the generated adapter maps each JSON key to the property of the same
 * name.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The non-null properties (id, type, filePath, status, revision) must be present, or decoding
 * fails.
 */
@JsonClass(generateAdapter = true)
data class Asset(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: AssetType,
    @Json(name = "filePath") val filePath: String,
    @Json(name = "status") val status: String,
    @Json(name = "uploadFilePath") val uploadFilePath: String?,
    @Json(name = "sourceType") val sourceType: String?,
    @Json(name = "progress") val progress: Int?,
    @Json(name = "metadata") val metadata: AssetMetadata?,
    @Json(name = "revision") val revision: Int
)
