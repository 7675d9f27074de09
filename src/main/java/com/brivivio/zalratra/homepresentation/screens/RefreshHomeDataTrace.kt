package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

/** Refreshes the home data inside the FetchHome trace; the trace is cancelled if the refresh fails. */
private suspend fun refreshHomeData(model: HomeViewModel) {
    val monitor = PerformanceMonitor
    val trace: Trace = Trace.Home.FetchHome
    // Passing an empty spread array supplies no vararg elements; only FetchHome is started, with
    // Trace.Home as its parent.
    monitor.startTraces(trace, true, *arrayOf(), parentTrace = Trace.Home)
    try {
        model.refreshHomeDataUseCase.invoke()
    } catch (e: Exception) {
        monitor.cancelTrace(trace)
        // Rethrowing keeps the failure visible to the caller, including coroutine cancellation,
        // which this catch also intercepts.
        throw e
    }
    PerformanceMonitor.completeTrace(trace)
}
