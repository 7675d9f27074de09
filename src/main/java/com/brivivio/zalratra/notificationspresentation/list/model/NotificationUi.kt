/*
 * Holds one notification row's display state, plus a text label derived from its link fields.
 */
package com.brivivio.zalratra.notificationspresentation.list.model

import kotlinx.datetime.Instant

data class NotificationUi(
    val id: String,
    val title: String,
    val destinationUrl: String?,
    val pushId: Int?,
    val entityId: String?,
    val description: String,
    val timestamp: Instant?,
    val isPriority: Boolean,
    val isRead: Boolean,
    val isVisible: Boolean,
    val isDropDownMenuVisible: Boolean,
    val type: NotificationType
) {
    /**
     * Falls back in order: URL, then push id, then "no-link"; for example, a null URL with pushId
     * 7 gives "pushType: 7".
     */
    val destinationDescription = destinationUrl
        ?: pushId?.let { "pushType: $pushId" }
        ?: "no-link"
}
