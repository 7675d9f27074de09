/*
 * Request body for applying one UpdateMessageAction to a batch of message ids under one
 * identityKey; Moshi writes each enum constant by its name.
 */
package com.brivivio.zalratra.notificationsdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateMessageRequestDto(
    @Json(name = "action") val action: UpdateMessageAction,
    @Json(name = "identityKey") val identityKey: String,
    @Json(name = "messageIds") val messageIds: List<String>
) {
    enum class UpdateMessageAction {
        SetStateToRead,
        SetStateToDeleted,
        DisplayAsRead,
        DisplayAsUnread
    }
}
