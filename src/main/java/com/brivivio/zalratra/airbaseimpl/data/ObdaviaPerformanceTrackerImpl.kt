/*
 * Measures Obdavia loading as a chain of child traces under the parent Trace.Obdavia. init resets
 * the clock, cancels whatever is still open, reads the entry mode, and starts the parent together
 * with the AppIsReady stage. Each track call then closes the stage it names and opens the next
 * one, in the order AppIsReady, NavigateToReceived, ReactTreeMounted, ContentLoaded. ContentLoaded
 * also closes the parent. activeTraces records what is open so that cancel can stop it, and every
 * started trace carries the entry mode as an attribute.
 */
package com.brivivio.zalratra.airbaseimpl.data

import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEntryMode
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEntryModeRepository
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaPerformanceTracker
import com.brivivio.zalratra.airbaseimpl.domain.model.MeasurementPoint
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor

import java.util.concurrent.ConcurrentHashMap

import kotlinx.datetime.Instant

/**
 * Tracks loading as a parent Obdavia trace with one child stage open at a time. Each measurement
 * point completes the open stage and starts the next.
 */
internal class ObdaviaPerformanceTrackerImpl(
    private val obdaviaEntryModeRepository: ObdaviaEntryModeRepository,
    private val timeProvider: TimeProvider,
) : ObdaviaPerformanceTracker {

    /**
     * A concurrent key set allows cancel to iterate while other calls add or remove traces without
     * throwing ConcurrentModificationException.
     */
    private val activeTraces: MutableSet<Trace> = ConcurrentHashMap.newKeySet()
    private var entryMode: ObdaviaEntryMode = ObdaviaEntryMode.Normal
    /**
     * This construction-time value only matters if track runs before init, because init overwrites
     * it.
     */
    private var traceStart: Instant = timeProvider.getInstant()

    override suspend fun init() {
        traceStart = timeProvider.getInstant()
        // Cancelling first ends any traces left from an earlier run, so the traces started below
        // are the only ones open.
        cancel()
        // This must come before startTrace, which reads entryMode for the trace attribute.
        entryMode = obdaviaEntryModeRepository.getEntryMode()
        startTrace(Trace.Obdavia)
        startTrace(Trace.Obdavia.AppIsReady, Trace.Obdavia)
        obdaviaEntryModeRepository.setScreenShown()
    }

    private fun startTrace(trace: Trace, parent: Trace? = null) {
        PerformanceMonitor.startTraces(
            trace,
            attributes = arrayOf("entryMode" to entryMode.name),
            parent = parent,
        )
        activeTraces.add(trace)
    }

    override fun cancel() {
        for (trace in activeTraces) {
            PerformanceMonitor.cancelTrace(trace)
        }
        activeTraces.clear()
    }

    override fun track(measurementPoint: MeasurementPoint) {
        // This value is only used for the log. For example, init at 1,000 ms and track at 1,350 ms
        // logs 350ms.
        val timeDiff = timeProvider.getInstant() - traceStart
        Logger.debug(
            "ObdaviaPerformanceTrackerImpl#track: $measurementPoint time from init: ${timeDiff.inWholeMilliseconds}ms",
            LogCategory.Obdavia,
        )

        when (measurementPoint) {
            MeasurementPoint.AppIsReady -> {
                completeTraces(Trace.Obdavia.AppIsReady)
                // Start the next trace
                startTrace(Trace.Obdavia.NavigateToReceived, Trace.Obdavia)
            }
            MeasurementPoint.NavigateToReceived -> {
                completeTraces(Trace.Obdavia.NavigateToReceived)
                // Start the next trace
                startTrace(Trace.Obdavia.ReactTreeMounted, Trace.Obdavia)
            }
            MeasurementPoint.ReactTreeMounted -> {
                completeTraces(Trace.Obdavia.ReactTreeMounted)
                // Start the next trace
                startTrace(Trace.Obdavia.ContentLoaded, Trace.Obdavia)
            }
            MeasurementPoint.ContentLoaded -> {
                // This is the final stage of Obdavia loading
                completeTraces(Trace.Obdavia.ContentLoaded, Trace.Obdavia)
            }
        }
    }

    private fun completeTraces(vararg trace: Trace) {
        for (trace in trace) {
            PerformanceMonitor.completeTrace(trace)
        }
        // Removing the completed traces keeps cancel from cancelling traces that were already
        // completed.
        activeTraces.removeAll(trace.toSet())
    }
}
