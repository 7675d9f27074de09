package com.brivivio.zalratra.notificationsimpl.presentation.list.item

import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationType
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi
import kotlin.time.Duration.Companion.hours

/**
 * Notifications the item previews show: an unread priority one and a read one.
 */
internal val notificationListUi: List<NotificationUi> = listOf(
    NotificationUi(
        id = "1",
        title = "Time off approved",
        destinationUrl = null,
        pushId = null,
        entityId = null,
        description = "Your time off request for Friday was approved.",
        timestamp = null,
        isPriority = true,
        isRead = false,
        isVisible = true,
        isDropDownMenuVisible = false,
        type = NotificationType.Unknown,
        durationPassed = 2.hours,
    ),
    NotificationUi(
        id = "2",
        title = "New pay statement",
        destinationUrl = null,
        pushId = null,
        entityId = null,
        description = "Your pay statement is ready.",
        timestamp = null,
        isPriority = false,
        isRead = true,
        isVisible = true,
        isDropDownMenuVisible = false,
        type = NotificationType.Unknown,
        durationPassed = 26.hours,
    ),
)
