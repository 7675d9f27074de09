/*
 * Describes one notification read from JSON through a Moshi-generated adapter, with a nested
 * Metadata object and two enums whose constants match exact JSON strings. The non-nullable fields
 * (messageId, priority, metadata, state and both display flags) must be present, or parsing fails
 * with an error. The nullable fields may be missing or null.
 */
package com.brivivio.zalratra.notificationsdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDetailDto(
    @Json(name = "messageId")
    val messageId: String,
    @Json(name = "priority")
    val priority: Priority,
    @Json(name = "createDate")
    val createDate: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "referenceId")
    val referenceId: String?,
    @Json(name = "metadata")
    val metadata: Metadata,
    @Json(name = "displayAsRead")
    val displayAsRead: Boolean,
    @Json(name = "displayAsSeen")
    val displayAsSeen: Boolean,
    @Json(name = "state")
    val state: State,
    @Json(name = "destinationUrl")
    val destinationUrl: String?,
    @Json(name = "mobileEntityId")
    val mobileEntityId: String?,
    @Json(name = "mobilePushId")
    val mobilePushId: Int?,
    @Json(name = "category")
    val category: String?
) {
    @JsonClass(generateAdapter = true)
    data class Metadata(
        @Json(name = "applicationCode")
        val applicationCode: String,
        @Json(name = "featureCode")
        val featureCode: String?,
        @Json(name = "messageCode")
        val messageCode: String?
    )

    @JsonClass(generateAdapter = false)
    enum class Priority {
        @Json(name = "Unknown") Unknown,
        @Json(name = "Normal") Normal,
        @Json(name = "High") High
    }

    @JsonClass(generateAdapter = false)
    enum class State {
        @Json(name = "Read") Read,
        @Json(name = "Acted") Acted,
        @Json(name = "Delivered") Delivered,
        @Json(name = "Failed") Failed,
        @Json(name = "Unknown") Unknown
    }
}
