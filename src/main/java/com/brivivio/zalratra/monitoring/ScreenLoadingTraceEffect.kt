package com.brivivio.zalratra.monitoring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

/**
 * A Composable scoped insofar as it does not have other UI logic and is dedicated to
 * creating a trace that starts when this composable is invoked and completes
 * when loading is no longer true and of course is cancelled when this composable exits the composition.
 */
@Composable
fun ScreenLoadingTraceEffect(
    trace: Trace,
    isLoading: Boolean,
) {
    LaunchedEffect(Unit) {
        PerformanceMonitor.startTraces(trace)
    }

    // Re-runs whenever the loading state changes; completes the trace once loading ends.
    DisposableEffect(isLoading) {
        // This runs on first composition and on every isLoading change. Only false completes the
        // trace.
        if (isLoading.not()) {
            PerformanceMonitor.completeTrace(trace)
        }

        onDispose { }
    }

    // Cancels the trace when this composable leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            // Runs on leaving composition, whether or not loading already completed the trace.
            PerformanceMonitor.cancelTrace(trace)
        }
    }
}
