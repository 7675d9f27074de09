package com.brivivio.zalratra.punchimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * An employee fills a missed punch from the punch errors: the missed punch comes from the server,
 * and the filled punch goes back as a fill correction of that missed punch.
 */
@RunWith(RobolectricTestRunner::class)
class MissingPunchFillTest {

    private val server = MockWebServer()
    private val corrections = LinkedBlockingQueue<RecordedRequest>()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        val scheduled = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith("/v3/punch/punch") -> json(
                        """{"data":{"punchData":{},"policy":{},"attestationQuestions":null,"attestationConfig":null}}""",
                    )
                    path.endsWith("/v1/punch/laborLevelDisplayString") -> json("""{"data":{"displayString":""}}""")
                    path.endsWith("/missedPunches") -> json(
                        """[{"id":31,"punchType":"ClockIn","applyToDate":"$scheduled",""" +
                            """"scheduledTime":"$scheduled","pendingCorrection":null}]""",
                    )
                    path.endsWith("/timeCardCorrections") -> MockResponse().setResponseCode(200).also { corrections += request }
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
    fun `filling a missed punch posts a fill correction of it`() {
        // Home refreshes the punch state before the punch errors are opened.
        runBlocking { injector.userSessionScope.get<PunchRepository>().refreshPunchState() }
        val viewModel = injector.userSessionScope.get<EditPunchViewModel> {
            parametersOf(EditPunchNavArgs.Fill(missingPunchId = 31))
        }
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { viewModel.uiState.collect { } }
        runMainLooperUntil { !viewModel.uiState.value.isScreenLoading }

        viewModel.onTimeChange(LocalTime(9, 0))
        viewModel.onCommentChange("Forgot to clock in")
        viewModel.onSubmitRequestButtonClick()
        var request: RecordedRequest? = null
        runMainLooperUntil {
            request = corrections.poll(20, TimeUnit.MILLISECONDS)
            request != null
        }
        collector.cancel()

        val body = Json.parseToJsonElement(requireNotNull(request) { "no correction reached the server" }.body.readUtf8()).jsonObject
        assertEquals("fillPunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("31", body.getValue("missedPunchEventId").jsonPrimitive.content)
        assertEquals("Forgot to clock in", body.getValue("requestComment").jsonPrimitive.content)
        assertTrue(body.getValue("punchEventTime").jsonPrimitive.content.contains("T09:00:00"))
    }

    private fun runMainLooperUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
