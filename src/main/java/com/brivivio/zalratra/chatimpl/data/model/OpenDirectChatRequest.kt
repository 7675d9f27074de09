/*
 * JSON body that names, under the key connectionId, the connection whose direct chat to open.
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenDirectChatRequest(
    @Json(name = "connectionId") val connectionId: String,
)
