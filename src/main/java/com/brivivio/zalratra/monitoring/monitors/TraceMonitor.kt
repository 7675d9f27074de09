/*
 * Contract for one tracing backend: it takes global identity attributes, creates an ITrace for
 * each Trace, and may supply request headers for a trace.
 */
package com.brivivio.zalratra.monitoring.monitors

import com.brivivio.zalratra.monitoring.Trace

interface TraceMonitor {
    fun setDefaultAttributes(
        companyCode: String?, loginId: String?, employeeId: String?, identityKey: String?, appRunId: String
    )

    fun createTrace(
        trace: Trace, isTimeoutWarningEnabled: Boolean, parent: Trace?, vararg attributes: Pair<String, String>
    ): ITrace

    fun getTraceHeaders(trace: Trace): Map<String, String>
}
