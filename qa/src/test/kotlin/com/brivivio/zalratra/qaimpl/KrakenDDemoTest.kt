package com.brivivio.zalratra.qaimpl

import android.os.Looper
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDDemoViewModel
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDDemoViewModel.UiState
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * QA KrakenD demo: a network call asks the gateway's demographics aggregation and the screen state
 * shows the response it got.
 */
@RunWith(RobolectricTestRunner::class)
class KrakenDDemoTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        QaTestKoin.start(server) { registerQaKoinModule() }
    }

    @After
    fun tearDown() {
        QaTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a network call shows the gateway's demographics`() {
        server.enqueue(
            MockResponse().setBody("""{"data":{"countries":null,"suggestedAssignments":null},"errors":{}}"""),
        )
        val viewModel = GlobalContext.get().get<KrakenDDemoViewModel>()

        viewModel.onMakeNetworkCallButtonClick()

        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount == 0 && System.currentTimeMillis() < deadline) idleMain()
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!, request.path!!.contains("aggregations/v1/clients/"))
        assertTrue(request.path!!, request.path!!.contains("/demographics?offset=1&limit=1"))
        while (viewModel.uiState.value == UiState.Loading && System.currentTimeMillis() < deadline) idleMain()
        val state = viewModel.uiState.value
        assertTrue(state.toString(), state is UiState.Idle && state.response!!.contains("DemographicsResponseDto"))
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
