/*
 * Marks one notification as read and records progress in the view model's buffer map, keyed by
 * notification id. The entry first holds the notification's earlier read flag. It becomes true
 * only after both the mark-as-read call and the count reload succeed.
 */
package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationsdomain.model.NotificationsAnalyticsEvent
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

suspend fun markAsRead(model: NotificationListViewModel, notification: NotificationUi) {
    val notificationUuid = notification.id

    model.markedAsReadNotificationsBufferMap.value =
        model.markedAsReadNotificationsBufferMap.value + (notificationUuid to notification.isRead)

    val markAsReadResult = model.markNotificationAsReadUseCase.single(notificationUuid)
    // On failure nothing else happens, so the entry keeps the earlier read flag and no analytics
    // event is sent.
    when (markAsReadResult.isSuccess) {
        true -> {
            model.trackAnalyticsActionUseCase(
                    NotificationsAnalyticsEvent
                            .createNotificationMarkedAsRead(notification.isRead)
            )

            model.reloadNotificationCountUseCase()
                    .onSuccess {
                        model.markedAsReadNotificationsBufferMap.value =
                            model.markedAsReadNotificationsBufferMap.value + (notificationUuid to true)
                    }
        }
        else -> Unit
    }
}
