/*
 * Describes one file command, download or upload, with its URL, method, content type and data,
 * each nullable.
 */
package com.brivivio.zalratra.chatdata.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileApiRequest(
    @Json(name = "command") val command: CommandType?,
    @Json(name = "url") val url: String?,
    @Json(name = "method") val method: String?,
    @Json(name = "contentType") val contentType: String?,
    @Json(name = "data") val `data`: String?
)
