/*
 * Refreshes the home data through the view model's use case and times it as a FetchHome trace
 * nested under the Home trace. forceRefresh is passed through unchanged.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

internal class RefreshHomeDataAction(
    private val model: HomeViewModel,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke() {
        val trace = Trace.Home.FetchHome
        PerformanceMonitor.startTraces(trace, true, parent = Trace.Home)
        try {
            model.refreshHomeDataUseCase.refreshHomeDataState(forceRefresh)
        } catch (e: Exception) {
            // A failed refresh must not leave the trace running
            PerformanceMonitor.cancelTrace(trace)
            // A CancellationException is also an Exception, so coroutine cancellation also cancels
            // the trace and propagates.
            throw e
        }
        PerformanceMonitor.completeTrace(trace)
    }
}
