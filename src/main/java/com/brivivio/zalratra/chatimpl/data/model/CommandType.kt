/*
 * Lists the file commands, which Moshi reads and writes as the lowercase strings given in @Json.
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CommandType {
    @Json(name = "download") Download,
    @Json(name = "upload") Upload
}
