/*
 * Names the two file commands, which Moshi reads and writes as lowercase JSON strings.
 */
package com.brivivio.zalratra.chatdata.remote.model

import com.squareup.moshi.Json

enum class CommandType {
    @Json(name = "download") Download,
    @Json(name = "upload") Upload
}
