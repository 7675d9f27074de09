package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Opening the activity page lists the employee's recent punches by day: the last ten days of punch
 * activity come from the time service, and the newest window is open-ended.
 */
@RunWith(RobolectricTestRunner::class)
class PunchActivityTest {

    private val server = MockWebServer()
    private val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
    private val dispatcher = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/activities")) {
            json(
                """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                    """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime"}}]""",
            )
        } else {
            null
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
        // Calls the app still retries in the background may keep the server's queue busy.
        runCatching { server.shutdown() }
    }

    @Test
    fun `the activity page lists the recent punches by day from an open-ended window`() {
        val viewModel = injector.userSessionScope.get<PunchPagerActivityViewModel>()

        val days = viewModel.uiState.awaitValue { it.days.isNotEmpty() }.days

        val punches = days.flatMap { it.activities }.filterIsInstance<DayUiState.PunchUiState>()
        assertEquals(listOf(7), punches.map { it.id })
        val request = dispatcher.requestsTo("GET", "/time/v1/companies/C1/employees/1001/activities").single()
        assertNotNull(request.requestUrl!!.queryParameter("ActivityDate.GreaterThanOrEqualTo"))
        assertNull(request.requestUrl!!.queryParameter("ActivityDate.lessThan"))
    }
}
