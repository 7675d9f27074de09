package com.brivivio.zalratra.punchimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCardViewModel
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * An employee punches in from the punch card: the punch state comes from the server, and the
 * card's default option starts the punch there before the punch flow opens.
 */
@RunWith(RobolectricTestRunner::class)
class PunchInTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith("/v3/punch/punch") -> json(
                        """{"data":{"punchData":{"currentPunch":"Clocked Out","recommendedPunchButton":"ClockIn"},""" +
                            """"policy":{},"attestationQuestions":null,"attestationConfig":null}}""",
                    )
                    path.endsWith("/v1/punch/laborLevelDisplayString") -> json("""{"data":{"displayString":""}}""")
                    path.endsWith("/v1/punch/initiatePunch") -> json("""{"data":{"tempPunch":"T-1"}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        injector = PunchTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchTestKoin.stop()
        // Calls the app still retries in the background may keep the server's queue busy.
        runCatching { server.shutdown() }
    }

    @Test
    fun `the punch card's default option initiates the punch on the server`() {
        val repository = injector.userSessionScope.get<PunchRepository>()
        runBlocking {
            assertTrue(repository.refreshPunchState().isSuccess)
            withTimeout(10_000) { repository.getPunchState().filterNotNull().first() }
        }
        val card = injector.userSessionScope.get<PunchCardViewModel>()

        card.onDefaultOptionClick(PunchType.ClockIn)

        // The click's work runs on the main looper between the server calls, so the looper is run
        // while the requests come in.
        val requests = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 10_000
        while (requests.none { it.endsWith("/v1/punch/initiatePunch") } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            server.takeRequest(50, TimeUnit.MILLISECONDS)?.let { requests += "${it.method} ${it.requestUrl!!.encodedPath}" }
        }
        assertTrue(requests.toString(), requests.any { it.startsWith("POST") && it.endsWith("/v1/punch/initiatePunch") })
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
