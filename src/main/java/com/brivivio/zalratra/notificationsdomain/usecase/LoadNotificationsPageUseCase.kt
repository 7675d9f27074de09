/*
 * Loads one notification page from the repository and times the fetch as a child of the general
 * notifications trace.
 */
package com.brivivio.zalratra.notificationsdomain.usecase

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository

private const val PAGE_SIZE = 50

class LoadNotificationsPageUseCase(
    private val notificationRepository: NotificationRepository,
) {

    suspend operator fun invoke(
        pageSize: Int = PAGE_SIZE,
        pageToken: String? = null,
    ): Result<String?> {
        // Fetch trace is started as a child of the general notifications trace
        PerformanceMonitor.startTraces(
            Trace.Notifications.FetchMessages,
            true,
            *arrayOf(),
            parent = Trace.Notifications,
        )

        val result = try {
            notificationRepository.loadNotificationDetailsPage(pageSize, pageToken)
        } catch (e: Exception) {
            // A thrown exception cancels the trace instead of completing it and is then rethrown
            // unchanged to the caller.
            PerformanceMonitor.cancelTrace(Trace.Notifications.FetchMessages)
            throw e
        }
        // This line runs for any returned Result, so a failure Result still completes the trace
        // and is passed through unmapped.
        PerformanceMonitor.completeTrace(Trace.Notifications.FetchMessages)
        return result
    }
}
