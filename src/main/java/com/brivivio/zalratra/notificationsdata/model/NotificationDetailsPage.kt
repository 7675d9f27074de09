/*
 * Wraps one page of notifications read from JSON, with cursor strings for the current and next
 * page and a Source that tells what produced the page.
 */
package com.brivivio.zalratra.notificationsdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key inboxMessagesDetails is read into notificationsDetails; the list and source must
 * both be present.
 */
@JsonClass(generateAdapter = true)
data class NotificationDetailsPage(
    @Json(name = "currentPage")
    val currentPage: String?,
    @Json(name = "nextPage")
    val nextPage: String?,
    @Json(name = "source")
    val source: Source,
    @Json(name = "inboxMessagesDetails")
    val notificationsDetails: List<NotificationDetailDto>,
) {
    @JsonClass(generateAdapter = false)
    enum class Source {
        @Json(name = "Paging") Paging,
        @Json(name = "Push") Push,
        @Json(name = "Reload") Reload
    }
}
