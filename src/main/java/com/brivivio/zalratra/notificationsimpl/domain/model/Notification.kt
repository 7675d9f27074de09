/*
 * Holds one notification as an immutable value; timestamp, destination URL, entity id, push id and
 * feature code may be null.
 */
package com.brivivio.zalratra.notificationsimpl.domain.model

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
    val featureCode: String?,
)
