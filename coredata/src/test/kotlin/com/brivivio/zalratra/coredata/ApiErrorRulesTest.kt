/*
 * Calls WebDeepLinkRepository.getSamlForLink for a signed-in session against a MockWebServer whose
 * dispatcher each test sets, then checks how the failure is classified, whether a retry succeeds,
 * or whether the call trace was closed. The callSaml helper builds the injector, signs in and
 * unwraps the failure, so each test must install its dispatcher before calling it. Tear-down shuts
 * the server and closes the injectors so the API origin property does not carry over between
 * tests.
 */
package com.brivivio.zalratra.coredata

import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredata.repository.isInEmergencyMode
import com.brivivio.zalratra.coredata.repository.isOfflineError
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How a failed API call reaches its caller: servers in emergency mode and an unreachable server
 * are told apart, as the offline and emergency paths (punch, reliable requests) need.
 */
@RunWith(RobolectricTestRunner::class)
class ApiErrorRulesTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        closeCoreDataInjectors()
    }

    private fun callSaml(): Throwable {
        val injector = coreDataInjector(server)
        injector.signIn()
        val result = runBlocking { injector.globalScope.get<WebDeepLinkRepository>().getSamlForLink(deeplinkName = "payroll") }
        // The !! makes the test fail right here if the call unexpectedly succeeds.
        return result.exceptionOrNull()!!
    }

    @Test
    fun `a 503 answer fails as emergency mode`() {
        server.dispatcher = object : Dispatcher() {
            // Every request, including any repeat of it, gets a bare 503, so the call cannot
            // recover.
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(503)
        }

        val error = callSaml()

        assertTrue(error.isInEmergencyMode())
        // A 503 must count as emergency mode only, not as offline.
        assertFalse(error.isOfflineError())
    }

    @Test
    fun `a read answered 503 with an error page is sent again and succeeds`() {
        server.dispatcher = object : Dispatcher() {
            // Counts the answers so that only the first request sees the error; the post-increment
            // compares the old value, so 0 means the first call.
            var answered = 0

            override fun dispatch(request: RecordedRequest): MockResponse =
                if (answered++ == 0) {
                    // A 503 carrying a large HTML page (10,000 repetitions of "busy ") rather than
                    // JSON; the test expects the request to be sent again instead of the call
                    // failing.
                    MockResponse().setResponseCode(503).setHeader("Content-Type", "text/html")
                        .setBody("<html>${"busy ".repeat(10_000)}</html>")
                } else {
                    // A valid envelope whose saml field, "saml-1", is what the assertion reads.
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("""{"data":{"url":"https://sso.example","saml":"saml-1","relayState":"r"}}""")
                }
        }
        val injector = coreDataInjector(server)
        injector.signIn()

        val result = runBlocking { injector.globalScope.get<WebDeepLinkRepository>().getSamlForLink(deeplinkName = "payroll") }

        assertEquals("saml-1", result.getOrThrow().saml)
    }

    @Test
    fun `a read answered 404 closes its call trace`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(404)
        }

        callSaml()

        // After a failed call, no trace under the generic API call name may still be open in
        // PerformanceMonitor.
        assertNull(PerformanceMonitor.findTraceByName(Trace.General.ApiCall.Generic.name))
    }

    @Test
    fun `an unreachable server fails as offline`() {
        server.start()
        // Starting and then shutting down leaves an origin whose port no longer listens, so the
        // request fails at the connection level, which is the case the offline rule covers.
        server.shutdown()

        val error = callSaml()

        assertTrue(error.isOfflineError())
        assertFalse(error.isInEmergencyMode())
    }
}
