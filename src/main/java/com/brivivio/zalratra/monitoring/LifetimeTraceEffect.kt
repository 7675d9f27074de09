package com.brivivio.zalratra.monitoring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.monitors.complete

/**
 * A Composable scoped insofar as it does not have other UI logic and is dedicated to
 * creating a lifecycle trace that starts when this composable is invoked and
 * completes when it leaves the composition.
 */
@Composable
fun LifetimeTraceEffect(
    name: String,
    isTimeoutWarningEnabled: Boolean,
) {
    // Keyed on Unit, so the trace starts once each time this enters composition. A later name
    // change does not restart it.
    DisposableEffect(Unit) {
        val traces = PerformanceMonitor.startTraces(
            Trace.Lifetime,
            isTimeoutWarningEnabled,
            "name" to name,
        )

        onDispose {
            // Leaving composition completes the trace rather than cancelling it, so the whole time
            // on screen is recorded.
            traces.complete()
        }
    }
}
