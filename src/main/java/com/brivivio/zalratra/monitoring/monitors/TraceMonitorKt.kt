/*
 * Fans one trace out to every monitor in a list and then drives the resulting traces as a group,
 * starting, completing, cancelling or tagging each one in list order.
 */
package com.brivivio.zalratra.monitoring.monitors

import com.brivivio.zalratra.monitoring.Trace
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val durationWarningThreshold = 1.toDuration(DurationUnit.MINUTES)

fun List<TraceMonitor>.createTraces(
    trace: Trace,
    isTimeoutWarningEnabled: Boolean = true,
    parent: Trace?,
    vararg attributes: Pair<String, String>
): List<ITrace> {
    return map {
        it.createTrace(trace, isTimeoutWarningEnabled, parent, *attributes)
    }
}

/**
 * Returns the receiver itself after starting each trace, so creating and starting traces can be
 * chained.
 */
fun Iterable<ITrace>.start(): Iterable<ITrace> {
    return this.onEach { it.start() }
}

fun Iterable<ITrace>.complete() {
    forEach { it.complete() }
}

fun Iterable<ITrace>.cancel() {
    forEach { it.cancel() }
}

fun Iterable<ITrace>.putAttributes(vararg attributes: Pair<String, String>) {
    forEach { it.putAttributes(*attributes) }
}
