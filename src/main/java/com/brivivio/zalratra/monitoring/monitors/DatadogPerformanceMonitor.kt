/*
 * Connects the app's TraceMonitor to Datadog tracing: user identifiers become Datadog user
 * properties, and each Trace gets a Datadog span. createTrace returns an ITrace whose span builder
 * is made when it is created, and the parent span is looked up at that moment. start() opens the
 * span and records it in a shared map, which later child traces and getTraceHeaders read. So a
 * parent must be started before its child is created. Headers are produced by injecting a span's
 * context through the global tracer's propagation.
 */
package com.brivivio.zalratra.monitoring.monitors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.datadog.android.Datadog
import com.datadog.android.trace.GlobalDatadogTracer
import com.datadog.android.trace.api.span.DatadogSpan
import com.datadog.android.trace.api.span.DatadogSpanBuilder
import com.datadog.android.trace.api.tracer.DatadogTracer
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.normalizeDataDogTraceName
import com.brivivio.zalratra.monitoring.putNormalizedAttributes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DatadogPerformanceMonitor : TraceMonitor {
    /**
     * Filled by start(), read by child creation and getTraceHeaders; a later start for the same
     * Trace replaces the entry.
     */
    private val activeSpans = ConcurrentHashMap<Trace, DatadogSpan>()

    /**
     * A null identifier is reported as "anonymous".
     */
    override fun setDefaultAttributes(companyCode: String?, loginId: String?, employeeId: String?, identityKey: String?, appRunId: String) {
        Datadog.addUserProperties(
            mapOf(
                "companyId" to (companyCode ?: "anonymous"),
                "loginId" to (loginId ?: "anonymous"),
                "employeeId" to (employeeId ?: "anonymous"),
                "identityKey" to (identityKey ?: "anonymous")
            )
        )
    }

    override fun createTrace(trace: Trace, isTimeoutWarningEnabled: Boolean, parent: Trace?, vararg attributes: Pair<String, String>): ITrace {
        return newDatadogTrace(trace, isTimeoutWarningEnabled, attributes, parent)
    }

    override fun getTraceHeaders(trace: Trace): Map<String, String> {
        // Returns an empty map when no span has been started for this trace.
        return activeSpans[trace]?.let { span -> createTraceHeaders(span) } ?: mapOf()
    }

    private fun newDatadogTrace(trace: Trace, isTimeoutWarningEnabled: Boolean, attributes: Array<out Pair<String, String>>, parent: Trace? = null): ITrace {
        return object : ITrace {
            private val normalizedTraceName = trace.name.normalizeDataDogTraceName()
            /**
             * Resolved once, here; if the parent has not been started yet, the lookup gives null
             * and the span is built with no parent span.
             */
            private val parentSpan = parent?.let { activeSpans[it] }

            private val newTrace: DatadogSpanBuilder = GlobalDatadogTracer.get().buildSpan(normalizedTraceName).apply {
                putNormalizedAttributes(*attributes)
            }.withParentSpan(parentSpan)

            private var activeTrace: DatadogSpan? = null
            private var timeoutJob: Job? = null

            override fun start() {
                // The span is recorded so that child traces and header requests can find it.
                activeTrace = newTrace.start().also { activeSpans[trace] = it }

                if (parent == null) log("Datadog Trace $normalizedTraceName started.") else log("Datadog SubTrace $normalizedTraceName with parent ${parent.name.normalizeDataDogTraceName()} started.")

                if (isTimeoutWarningEnabled) {
                    // After durationWarningThreshold passes without complete() or cancel(), an
                    // info log is written, but only if the process lifecycle is at least STARTED.
                    timeoutJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
                        delay(durationWarningThreshold)
                        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            Logger.info(
                                "Datadog Trace was not stopped after ${durationWarningThreshold.inWholeSeconds} seconds. $normalizedTraceName",
                                LogCategory.PerformanceMonitor,
                                listOf(LogAttribute.Monitoring(mapOf("name" to normalizedTraceName)))
                            )
                        }
                    }
                }
            }

            override fun complete() {
                // The warning is cancelled first, so a trace that completes in time never logs it;
                // if start() never ran, activeTrace is null and nothing is finished.
                timeoutJob?.cancel()
                activeTrace?.finish()

                if (parent == null) log("Datadog Trace $normalizedTraceName stopped.") else log("Datadog SubTrace $normalizedTraceName with parent ${parent.name.normalizeDataDogTraceName()} stopped.")
            }

            /**
             * Only turns off the timeout warning; the span is neither finished nor removed.
             */
            override fun cancel() {
                if (timeoutJob?.isActive == true) {
                    log("Trace $normalizedTraceName timeout disabled.")
                    timeoutJob?.cancel()
                }
            }

            override fun putAttributes(vararg attributes: Pair<String, String>) {
                // Before start() activeTrace is null, so any attributes passed then are silently
                // dropped.
                attributes.forEach { activeTrace?.setTag(it.first, it.second) }
            }

            private fun log(message: String) {
                Logger.debug("$message $normalizedTraceName", LogCategory.PerformanceMonitor)
            }
        }
    }

    private fun createTraceHeaders(span: DatadogSpan): Map<String, String> {
        val tracer: DatadogTracer = GlobalDatadogTracer.get()
        val headers = mutableMapOf<String, String>()
        // The inject callback writes each propagation header into headers, which is then returned.
        tracer.propagate().inject(span.context(), headers) { _, key, value -> headers[key] = value }
        return headers
    }
}
