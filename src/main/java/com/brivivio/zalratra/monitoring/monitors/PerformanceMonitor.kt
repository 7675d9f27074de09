/*
 * Sends each trace operation to every included backend: Firebase always, and Datadog when it was
 * initialized. The resulting ITrace list is kept per Trace kind in activeTraces. startTraces
 * cancels any earlier list for that kind, then creates, stores and starts the new list.
 * completeTrace adds the final attributes, removes the entry and completes the list. cancelTrace
 * only disables timeout warnings and leaves the entry in place. The inline helpers run a block
 * between a start and a complete.
 */
package com.brivivio.zalratra.monitoring.monitors

import com.datadog.android.Datadog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.monitoring.Trace
import java.util.concurrent.ConcurrentHashMap

object PerformanceMonitor {
    private val firebaseTracer = FirebasePerformanceMonitor

    /**
     * Available only when Datadog is initialized.
     */
    private val datadogTracer: DatadogPerformanceMonitor?
        get() = if (Datadog.isInitialized()) DatadogPerformanceMonitor else null

    /**
     * This list is evaluated once, on first use. Whether Datadog is included depends on
     * Datadog.isInitialized at that moment and does not change afterwards.
     */
    private val tracers: List<TraceMonitor> by lazy { listOfNotNull(firebaseTracer, datadogTracer) }

    /**
     * Holds at most one list per Trace kind, and a new start for that kind replaces the list.
     */
    private val activeTraces = ConcurrentHashMap<Trace, List<ITrace>>()

    fun startLoginTraces(type: String) {
        // A login trace from an earlier attempt may still be active; disable its timeout warning
        cancelTrace(Trace.Login)

        startTraces(trace = Trace.Login, isTimeoutWarningEnabled = true, "type" to type)
    }

    /**
     * Starts a new portal loading trace.
     */
    fun startPortalLoadingTraces(portalName: String) {
        startTraces(trace = Trace.Portal, isTimeoutWarningEnabled = true, "portal_name" to portalName)
    }

    fun setDefaultAttributes(
        companyCode: String?, loginId: String?, employeeId: String?, identityKey: String?, appRunId: String
    ) {
        tracers.forEach { tracer ->
            tracer.setDefaultAttributes(companyCode, loginId, employeeId, identityKey, appRunId)
        }
    }

    /**
     * Disables warning timeouts and stops Traces.
     */
    fun completeTrace(trace: Trace, vararg attributes: Pair<String, String>) {
        val traces: List<ITrace>? = activeTraces[trace]

        if (traces != null) {
            val traceAttributes = trace.addLogCategoryToAttributes(attributes.toMap())
            traces.putAttributes(*traceAttributes)

            // The entry is removed before completion, so a second completeTrace for the same kind
            // only logs a debug message.
            activeTraces.remove(trace)
            traces.complete()
        } else {
            Logger.debug(
                "Tried to stop Trace ${trace.name} which is not active anymore.", LogCategory.PerformanceMonitor
            )
        }
    }

    fun cancelTrace(trace: Trace) {
        val traces: List<ITrace>? = activeTraces[trace]

        if (traces != null) {
            traces.cancel()
        } else {
            Logger.debug(
                "Tried to disable timeout at Trace ${trace.name} which is not active anymore.",
                LogCategory.PerformanceMonitor
            )
        }
    }

    /**
     * Starts traces for all available monitors.
     * Disables the timeout warning of an active Trace of the same kind if it exists.
     */
    fun startTraces(
        trace: Trace, isTimeoutWarningEnabled: Boolean = true, vararg attributes: Pair<String, String>,
        parent: Trace? = null
    ): List<ITrace> {
        // The earlier list is only cancelled here, not completed, and the put below overwrites it
        // in the map. Because parent follows the vararg, callers must pass it by name.
        val previousTraces = activeTraces[trace]

        if (previousTraces != null) {
            previousTraces.cancel()
        }

        val traceAttributes = trace.addLogCategoryToAttributes(attributes.toMap())
        val newTraces =
            tracers.createTraces(trace, isTimeoutWarningEnabled, parent, *traceAttributes)

        activeTraces[trace] = newTraces
        newTraces.start()

        return newTraces
    }

    private fun Trace.addLogCategoryToAttributes(attributes: Map<String, String>): Array<Pair<String, String>> {
        // The category pair is added last, so it overrides any caller attribute named category.
        // For example, type to sso becomes type to sso plus category to the log category value.
        return (attributes + ("category" to logCategory.value)).toList().toTypedArray()
    }

    fun getTraceHeaders(trace: Trace): Map<String, String> =
        tracers.find { it is DatadogPerformanceMonitor }?.getTraceHeaders(trace) ?: emptyMap()

    fun findTraces(trace: Trace): List<ITrace> = activeTraces[trace] ?: emptyList()

    /**
     * Returns the first active Trace whose name matches, or null when none does.
     */
    fun findTraceByName(traceName: String?): Trace? = activeTraces.entries.find { it.key.name == traceName }?.key

    inline fun <R> traceCancellably(
        trace: Trace,
        isTimeoutWarningEnabled: Boolean = true,
        parent: Trace? = null,
        vararg attributes: Pair<String, String>,
        block: () -> R
    ): R {
        startTraces(trace, isTimeoutWarningEnabled, *attributes, parent = parent)

        val result: R = try {
            block()
        } catch (exception: Exception) {
            cancelTrace(trace)
            throw exception
        }
        completeTrace(trace)

        return result
    }

    inline fun <R> traceNonCancellably(
        trace: Trace,
        isTimeoutWarningEnabled: Boolean = true,
        parent: Trace? = null,
        vararg attributes: Pair<String, String>,
        block: () -> R,
    ): R {
        startTraces(trace, isTimeoutWarningEnabled, *attributes, parent = parent)

        try {
            return block()
        } finally {
            completeTrace(trace)
        }
    }

}
