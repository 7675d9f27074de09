package com.brivivio.zalratra.punchimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.correction.PunchCorrectionViewModel
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * An employee opens the correction request of a punch and cancels it: the cancellation of that
 * correction goes to the server.
 */
@RunWith(RobolectricTestRunner::class)
class PunchCorrectionCancelTest {

    private val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/activities") -> json(
                """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                    """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime",""" +
                    """"pendingCorrection":{"correctionId":55,"correctionType":"Edit","punchId":7,""" +
                    """"punchEventTime":"$punchTime","requestDate":"$punchTime","requestComment":"Wrong time"}}}]""",
            )
            path.endsWith("/timeCardCorrections/55/cancel") -> MockResponse().setResponseCode(200)
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `cancelling a correction request sends its cancellation to the server`() {
        // The punch activity, where the record was opened from, has loaded the activities.
        runBlocking { injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh) }
        val viewModel = injector.userSessionScope.get<PunchCorrectionViewModel> {
            parametersOf(PunchCorrectionViewModel.Parameters(punchActivityId = 7))
        }
        assertEquals(55, viewModel.uiState.awaitValue { it.correctionId != null }.correctionId)

        viewModel.onCancelRequestConfirmClick()

        // The app makes other calls meanwhile (the badge count among them): the cancellation is
        // picked by its method and path.
        server.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections/55/cancel")
    }
}
