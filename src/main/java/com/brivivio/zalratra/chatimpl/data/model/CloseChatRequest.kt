/*
 * Moshi-serialized JSON body that names, under the key connectionId, the chat connection to close.
 */
package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloseChatRequest(
    @Json(name = "connectionId") val connectionId: String,
)
