/*
 * Starts Koin on the QA module against a MockWebServer that answers only demographics paths with
 * an empty aggregation result. The test calls the KrakenD demo view model's network action and
 * checks the recorded request's path and query. It then waits until the state leaves Loading and
 * expects the response text in the idle state.
 */
package com.brivivio.zalratra.qaimpl

import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDDemoViewModel
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDDemoViewModel.UiState
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * QA KrakenD demo: a network call asks the gateway's demographics aggregation and the screen state
 * shows the response it got.
 */
@RunWith(RobolectricTestRunner::class)
class KrakenDDemoTest {

    private val server = MockWebServer()
    /**
     * Any other path gets null from takeIf; only the demographics call is given this body.
     */
    private val gateway = RecordingDispatcher { request ->
        json("""{"data":{"countries":null,"suggestedAssignments":null},"errors":{}}""")
            .takeIf { request.requestUrl!!.encodedPath.endsWith("/demographics") }
    }

    @Before
    fun setUp() {
        server.dispatcher = gateway
        server.start()
        TestKoin.start(server) { registerQaKoinModule() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a network call shows the gateway's demographics`() {
        val viewModel = GlobalContext.get().get<KrakenDDemoViewModel>()

        viewModel.onMakeNetworkCallButtonClick()

        val request = gateway.awaitRequest("GET", "/demographics")
        // request.path keeps the query string, unlike encodedPath, so the offset and limit are
        // checked in it.
        assertTrue(request.path!!, request.path!!.contains("aggregations/v1/clients/"))
        assertTrue(request.path!!, request.path!!.contains("/demographics?offset=1&limit=1"))
        // Loading is left once the call ends, whether it succeeded or not; the next assertion
        // tells which.
        awaitUntil("the call never finished") { viewModel.uiState.value != UiState.Loading }
        val state = viewModel.uiState.value
        // The shown text is expected to name the response class, so an error text would fail here.
        assertTrue(state.toString(), state is UiState.Idle && state.response!!.contains("DemographicsResponseDto"))
    }
}
