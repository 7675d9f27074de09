package com.brivivio.zalratra.notificationsimpl.presentation.list

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * flows needs at least eight entries in this exact order and with these types; otherwise the casts
 * or indexing throw.
 */
class NotificationListUiStateFlow(private val flows: Array<Flow<Any?>>) : Flow<NotificationListUiState> {

    override suspend fun collect(collector: FlowCollector<NotificationListUiState>) {
        // combineTransform emits nothing until every flow has produced a value.
        combineTransform(*flows) {
            val value1 = it[0] as List<NotificationUi>
            val value2 = it[1] as Int
            val value3 = it[2] as Int
            val value4 = it[3] as Boolean
            val value5 = it[4] as Boolean
            val value6 = it[5] as NotificationListUiState.ScreenState
            val value7 = it[6] as NotificationListUiState.PagingState
            val value8 = it[7] as Boolean

            // track Notifications page load completed
            if (value6 == NotificationListUiState.ScreenState.Loaded) {
                // Runs on every combined emission while the screen is Loaded, not just the first.
                PerformanceMonitor.completeTrace(Trace.Notifications)
            }

            // The arguments are positional and differ from the read order: value3 goes seventh.
            emit(
                NotificationListUiState(
                    value1,
                    value2,
                    value4,
                    value5,
                    value6,
                    value7,
                    value3,
                    value8
                )
            )
        }.collect(collector)
    }
}
