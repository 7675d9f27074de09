package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.domain.usecase.CancelPunchCorrectionUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Cancelling a pending correction from its screen posts the cancel for that correction.
 */
@RunWith(RobolectricTestRunner::class)
class CorrectionCancelTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = PunchV2TestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchV2TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `cancelling a correction posts its cancel`() {
        server.enqueue(MockResponse().setResponseCode(200))
        // The missed-punch badge count is refreshed after a successful cancel.
        server.enqueue(MockResponse().setBody("[]"))

        val result = runBlocking { injector.userSessionScope.get<CancelPunchCorrectionUseCase>()(correctionId = 7) }

        assertTrue(result.isSuccess)
        val request = requireNotNull(server.takeRequest(5, TimeUnit.SECONDS)) { "no request reached the server" }
        assertEquals("POST", request.method)
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/time/v1/companies/C1/employees/1001/timeCardCorrections/7/cancel"))
    }
}
