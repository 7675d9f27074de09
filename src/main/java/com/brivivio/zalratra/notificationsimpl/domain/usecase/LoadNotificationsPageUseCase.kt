package com.brivivio.zalratra.notificationsimpl.domain.usecase

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository

private const val PAGE_SIZE = 50

class LoadNotificationsPageUseCase(
    private val notificationRepository: NotificationRepository
) {
    /**
     * Loads a page of notifications.
     *
     * @param pageSize Defines how many notifications are requested per page.
     * @param pageToken Identifies the specific page of notifications to retrieve.
     */
    suspend operator fun invoke(
        pageSize: Int = PAGE_SIZE,
        pageToken: String? = null
    ): Result<String?> {
        val trace = Trace.Notifications.FetchMessages
        PerformanceMonitor.startTraces(trace, true, parent = Trace.Notifications)
        // The trace is cancelled when loading fails and completed otherwise
        val result = try {
            // A failure returned inside the Result still completes the trace. Only a thrown
            // exception cancels it.
            notificationRepository.loadNotificationDetailsPage(pageSize, pageToken)
        } catch (e: Exception) {
            PerformanceMonitor.cancelTrace(trace)
            // Rethrowing keeps the caller's error handling intact, including coroutine
            // cancellation, which also arrives here as an exception.
            throw e
        }
        PerformanceMonitor.completeTrace(trace)
        return result
    }
}
