package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Merges each incoming page into the view model's notification list and ends the refreshing state.
 */
internal class NotificationPageCollector(
    private val viewModel: NotificationListViewModel,
) : FlowCollector<NotificationsPage> {

    override suspend fun emit(value: NotificationsPage) {
        // It is saving a snapshot of the current content of the state flow and updates it with the latest page
        // Flow's update function is used to automatically handle conflicts.
        // Additionally, it ensures that only distinct notifications are added and that the final list is sorted.
        // The provided lambda in the update function must be side-effect free as it can be invoked multiple times
        viewModel.notificationList.update { currentList ->
            // merge new notifications to the current list
            val notificationsList = viewModel.createUpdatedNotificationList(currentPage = value, currentList = currentList)
            // distinctBy keeps the first element for each id, so the merged list's order decides
            // which duplicate survives.
            val distinctNotificationList = notificationsList.distinctBy { it.id }
            // Newest timestamp first.
            distinctNotificationList.sortedByDescending { notification -> notification.timestamp }
        }

        // Refreshing ends only after the page has been merged.
        viewModel.isRefreshing.value = false

        val notificationCount = value.notifications.size
        // Read after update, so the list may be null or already include other writers' changes.
        val totalItemsShown = viewModel.notificationList.value?.size
        Timber.d("loaded $notificationCount new notifications, showing $totalItemsShown notifications in total")
    }
}
