/*
 * Combines seven source flows into a NotificationListUiState and rebuilds the state whenever any
 * source emits. Sources are read by position and cast. The array must hold, in exactly this order,
 * the list, current page, badge count, chat flag, refreshing flag, screen state and paging state;
 * a mismatch fails at the casts.
 */
package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class NotificationListUiStateFlow(
    private val flows: Array<Flow<Any?>>
) : Flow<NotificationListUiState> {
    override suspend fun collect(collector: FlowCollector<NotificationListUiState>) {
        combine(*flows) { items ->
            val notificationList = items[0] as List<NotificationUi>
            val currentPage = items[1] as Int
            val newBadgeCount = items[2] as Int
            val isChatEnabled = items[3] as Boolean?
            val isRefreshing = items[4] as Boolean
            val screenState = items[5] as NotificationListUiState.ScreenState
            val pagingState = items[6] as NotificationListUiState.PagingState

            // This runs on every combined emission while the screen is Loaded, not only the first.
            if (screenState == NotificationListUiState.ScreenState.Loaded) {
                PerformanceMonitor.completeTrace(Trace.Notifications)
            }

            // The badge count is passed last here, although it is third in the source array.
            NotificationListUiState(
                notificationList,
                currentPage,
                isChatEnabled,
                isRefreshing,
                screenState,
                pagingState,
                newBadgeCount
            )
        }.collect(collector)
    }
}
