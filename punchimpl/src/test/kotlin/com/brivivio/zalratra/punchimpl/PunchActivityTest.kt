package com.brivivio.zalratra.punchimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.DayUiState
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * An employee opens the punch activity: the recent days' activities come from the server and the
 * punches are listed under their day.
 */
@RunWith(RobolectricTestRunner::class)
class PunchActivityTest {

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
    fun `the employee's recent punches are listed by day`() {
        val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return if (path.endsWith("/activities")) {
                    MockResponse().setHeader("Content-Type", "application/json").setBody(
                        """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                            """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime"}}]""",
                    )
                } else {
                    MockResponse().setResponseCode(404)
                }
            }
        }

        val viewModel = injector.userSessionScope.get<PunchPagerActivityViewModel>()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.days.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val paths = generateSequence { server.takeRequest(100, TimeUnit.MILLISECONDS) }
            .map { it.requestUrl!!.encodedPath }
            .toList()
        assertTrue(paths.toString(), paths.any { it.endsWith("/time/v1/companies/C1/employees/1001/activities") })
        val punches = viewModel.uiState.value.days.flatMap { it.activities }.filterIsInstance<DayUiState.PunchUiState>()
        assertEquals(listOf(7), punches.map { it.id })
    }
}
