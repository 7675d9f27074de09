/*
 * Marks one notification as read while keeping markedAsReadNotificationsBufferMap in step. The id
 * first maps to its current read state, and flips to true only after both the mark call and the
 * count reload succeed.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi

internal suspend fun NotificationListViewModel.markAsReadAndUpdateCount(notification: NotificationUi) {
    val notificationId = notification.id

    // buffer the notification's current read state in memory
    markedAsReadNotificationsBufferMap.value =
        markedAsReadNotificationsBufferMap.value + (notificationId to notification.isRead)

    val markNotificationAsReadResult =
        markNotificationAsReadUseCase.single(notificationId)

    markNotificationAsReadResult.onSuccess {
        trackAnalyticsActionUseCase.invoke(
            NotificationsAnalyticsEvent.createNotificationMarkedAsRead(
                notification.isRead,
            ),
        )
        val reloadNotificationCountResult =
            reloadNotificationCountUseCase.invoke()

        // If the reload fails, the entry keeps its pre-call read state. Adding a pair with an
        // existing id replaces that entry.
        if (reloadNotificationCountResult.isSuccess) {
            markedAsReadNotificationsBufferMap.value =
                markedAsReadNotificationsBufferMap.value + (notificationId to true)
        }
    }
}
