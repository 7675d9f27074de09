package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

/** Reloads the notification count inside the FetchNotificationCount trace; the trace is cancelled if the reload throws. */
private suspend fun fetchNotificationCount(model: HomeViewModel): Result<Unit> {
    val monitor = PerformanceMonitor
    val trace: Trace = Trace.Home.FetchNotificationCount
    // Passing an empty spread array supplies no vararg elements; only FetchNotificationCount is
    // started, with Trace.Home as its parent.
    monitor.startTraces(trace, true, *arrayOf(), parentTrace = Trace.Home)
    val result = try {
        model.reloadNotificationCount.invoke()
    } catch (e: Exception) {
        monitor.cancelTrace(trace)
        throw e
    }
    // Reached whenever invoke returns, so a failed Result that was returned rather than thrown
    // still completes the trace instead of cancelling it.
    PerformanceMonitor.completeTrace(trace)
    return result
}
