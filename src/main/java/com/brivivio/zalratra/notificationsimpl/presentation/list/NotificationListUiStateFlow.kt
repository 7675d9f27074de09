/*
 * Combines eight upstream flows into one NotificationListUiState stream through combineTransform,
 * casting each latest value by its position. A full state is rebuilt and emitted on every emission
 * from any source, once every source has emitted at least once.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class NotificationListUiStateFlow(private val flows: Array<Flow<Any?>>) : Flow<NotificationListUiState> {

    override suspend fun collect(collector: FlowCollector<NotificationListUiState>) {
        combineTransform(*flows) {
            // Index i must match the i-th flow in the array. A wrong order throws
            // ClassCastException, and fewer than eight flows throws IndexOutOfBoundsException.
            val notifications = it[0] as List<NotificationUi>
            val unreadNotificationCount = it[1] as Int
            val notificationCount = it[2] as Int
            val isChatEnabled = it[3] as Boolean
            val isRefreshing = it[4] as Boolean
            val screenState = it[5] as NotificationListUiState.ScreenState
            val paginationState = it[6] as NotificationListUiState.PagingState
            val isProfileBadgeVisible = it[7] as Boolean

            // track Notifications page load completed
            if (screenState == NotificationListUiState.ScreenState.Loaded) {
                // This runs on every combination while the screen is Loaded, not just the first,
                // so completeTrace can be called repeatedly.
                PerformanceMonitor.completeTrace(Trace.Notifications)
            }

            // The arguments are positional and differ from the read order: notificationCount goes
            // seventh.
            emit(
                NotificationListUiState(
                    notifications,
                    unreadNotificationCount,
                    isChatEnabled,
                    isRefreshing,
                    screenState,
                    paginationState,
                    notificationCount,
                    isProfileBadgeVisible
                )
            )
        }.collect(collector)
    }
}
