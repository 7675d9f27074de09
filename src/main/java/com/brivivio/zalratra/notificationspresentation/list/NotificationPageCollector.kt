/*
 * Merges each arriving page into the model's notification list, drops repeated ids and sorts
 * newest first. Then it clears the refreshing flag.
 */
package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationsdomain.model.NotificationsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class NotificationPageCollector(
    private val model: NotificationListViewModel
) : FlowCollector<NotificationsPage> {
    override suspend fun emit(value: NotificationsPage) {
        // distinctBy keeps the first occurrence of each id, so the copy that
        // createUpdatedNotificationList puts first wins.
        model.notificationList.update {
            model.createUpdatedNotificationList(value, it)
                .distinctBy { notification -> notification.id }
                .sortedByDescending { notification -> notification.timestamp }
        }
        model.isRefreshing.value = false

        Timber.d("loaded ${value.notifications.size} new notifications, showing ${model.notificationList.value?.size?.toString()} notifications in total")
    }
}
