package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Cancelling a pending correction from its screen posts the cancel for that correction.
 */
@RunWith(RobolectricTestRunner::class)
class CorrectionCancelTest {

    private val server = MockWebServer()
    private val dispatcher = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/timeCardCorrections/7/cancel") -> MockResponse().setResponseCode(200)
            // The missed-punch badge count is refreshed after a successful cancel.
            path.endsWith("/missedPunches") -> json("[]")
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = dispatcher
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
        val result = runBlocking { injector.userSessionScope.get<CancelPunchCorrectionUseCase>()(correctionId = 7) }

        assertTrue(result.isSuccess)
        dispatcher.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections/7/cancel")
    }
}
