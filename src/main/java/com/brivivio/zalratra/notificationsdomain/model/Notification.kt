/*
 * Holds one notification in domain form, with the parsed timestamp and priority and read/seen
 * flags taken from the data layer.
 */
package com.brivivio.zalratra.notificationsdomain.model

import kotlinx.datetime.Instant

data class Notification(
    val id: String,
    val title: String,
    val description: String,
    val timestamp: Instant?,
    val isPriority: Boolean,
    val isRead: Boolean,
    val isSeen: Boolean,
    val destinationUrl: String?,
    val mobileEntityId: String?,
    val mobilePushId: Int?,
    val featureCode: String?
)
