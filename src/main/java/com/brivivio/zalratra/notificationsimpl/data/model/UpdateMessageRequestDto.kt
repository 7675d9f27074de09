/*
 * Request body that applies one action to every listed message id of one identity key.
 */
package com.brivivio.zalratra.notificationsimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateMessageRequestDto(
    @Json(name = "action") val action: UpdateMessageActionDto,
    @Json(name = "identityKey") val identityKey: String,
    @Json(name = "messageIds") val messageIds: List<String>,
) {
    /**
     * With no generated adapter, Moshi's built-in enum handling writes each constant by its exact
     * name, such as SetStateToRead.
     */
    @JsonClass(generateAdapter = false)
    enum class UpdateMessageActionDto {
        SetStateToRead,
        SetStateToDeleted,
        DisplayAsRead,
        DisplayAsUnread,
    }
}
