package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.correction.PunchCorrectionViewModel
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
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
 * Cancelling a pending correction from its screen posts the cancel for that correction.
 */
@RunWith(RobolectricTestRunner::class)
class CorrectionCancelTest {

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
            // The missed-punch badge count is refreshed after a successful cancel.
            path.endsWith("/missedPunches") -> json("[]")
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchV2TestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `cancelling a correction posts its cancel`() {
        // The punch activity, where the correction was opened from, has loaded the activities.
        runBlocking { injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh) }
        val viewModel = injector.userSessionScope.get<PunchCorrectionViewModel> {
            parametersOf(PunchCorrectionViewModel.Parameters(punchActivityId = 7))
        }
        assertEquals(55, viewModel.uiState.awaitValue { it.correctionId != null }.correctionId)

        viewModel.onCancelRequestConfirmClick()

        server.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections/55/cancel")
    }
}
