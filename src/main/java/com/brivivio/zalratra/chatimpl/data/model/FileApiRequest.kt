/*
 * Moshi-decoded file command, either download or upload, with url, HTTP method, content type and
 * data; every field is nullable, so missing keys decode as null.
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileApiRequest(
    @Json(name = "command") val command: CommandType?,
    @Json(name = "url") val url: String?,
    @Json(name = "method") val method: String?,
    @Json(name = "contentType") val contentType: String?,
    @Json(name = "data") val data: String?
)
