/*
 * Reloads the notification count under a FetchNotificationCount trace nested in Home. The use
 * case's Result is returned to the caller unchanged.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

internal class ReloadNotificationCountAction(
    private val model: HomeViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        val trace = Trace.Home.FetchNotificationCount
        PerformanceMonitor.startTraces(trace, true, parent = Trace.Home)
        val result = try {
            model.reloadNotificationCountUseCase()
        } catch (e: Exception) {
            // A failed reload must not leave the trace running
            PerformanceMonitor.cancelTrace(trace)
            throw e
        }
        // The trace completes even when the returned Result holds a failure. Only a thrown
        // exception cancels it.
        PerformanceMonitor.completeTrace(trace)
        return result
    }
}
