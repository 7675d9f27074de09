/*
 * Runs the PerformanceMonitor object under Robolectric and checks which traces it still holds
 * after starting, completing or running a block. Because the monitor is one shared object,
 * tearDown completes Login, Home and Home.FetchHome after every test so that no trace stays open
 * into the next.
 */
package com.brivivio.zalratra.monitoring

import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Datadog is not initialised here, so every trace runs on the Firebase monitor alone.
 */
@RunWith(RobolectricTestRunner::class)
class PerformanceMonitorTest {

    @After
    fun tearDown() {
        listOf(Trace.Login, Trace.Home, Trace.Home.FetchHome).forEach { PerformanceMonitor.completeTrace(it) }
    }

    @Test
    fun `a login trace stays findable by name until it is completed`() {
        PerformanceMonitor.startLoginTraces(type = "password")

        // The login trace is found both by its string name and by type, and has no headers at this
        // point.
        assertEquals(Trace.Login, PerformanceMonitor.findTraceByName("login_button_click_to_login_success"))
        assertEquals(1, PerformanceMonitor.findTraces(Trace.Login).size)
        assertTrue(PerformanceMonitor.getTraceHeaders(Trace.Login).isEmpty())

        PerformanceMonitor.completeTrace(Trace.Login)

        assertNull(PerformanceMonitor.findTraceByName("login_button_click_to_login_success"))
        assertTrue(PerformanceMonitor.findTraces(Trace.Login).isEmpty())
    }

    @Test
    fun `a failing block completes a non-cancellable trace but leaves a cancellable one active`() {
        // runCatching swallows the block's error so the assertions below still run.
        runCatching {
            PerformanceMonitor.traceNonCancellably(Trace.Home.FetchHome, parent = Trace.Home) { error("offline") }
        }
        runCatching {
            PerformanceMonitor.traceCancellably(Trace.Home) { error("offline") }
        }

        assertTrue(PerformanceMonitor.findTraces(Trace.Home.FetchHome).isEmpty())
        // The failed cancellable trace is still active, so one Home trace is found; tearDown
        // completes it.
        assertEquals(1, PerformanceMonitor.findTraces(Trace.Home).size)
    }
}
