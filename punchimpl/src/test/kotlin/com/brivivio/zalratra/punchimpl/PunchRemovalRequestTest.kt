package com.brivivio.zalratra.punchimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove.RemovePunchViewModel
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
import java.util.concurrent.TimeUnit

/**
 * An employee asks from a punch record that the punch be removed: a removal correction of that
 * punch, with the employee's comment, goes to the server.
 */
@RunWith(RobolectricTestRunner::class)
class PunchRemovalRequestTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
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
    fun `a removal request posts a removal correction of the punch`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(if (request.method == "POST") 200 else 404)
        }
        val viewModel = injector.userSessionScope.get<RemovePunchViewModel> {
            parametersOf(RemovePunchViewModel.Parameters(punchEventId = 7))
        }

        viewModel.onCommentChange("Punched twice")
        viewModel.onDoneButtonClick()
        // The submission resumes on the main looper between its steps, so the looper is run while
        // the correction is awaited; the record's own reads may reach the server first.
        var request: RecordedRequest? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (request == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            request = server.takeRequest(20, TimeUnit.MILLISECONDS)?.takeIf { it.method == "POST" }
        }

        requireNotNull(request) { "no request reached the server" }
        assertEquals("POST", request.method)
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/time/v1/companies/C1/employees/1001/timeCardCorrections"))
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertEquals("removePunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("7", body.getValue("punchId").jsonPrimitive.content)
        assertEquals("Punched twice", body.getValue("requestComment").jsonPrimitive.content)
    }
}
