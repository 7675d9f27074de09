package com.brivivio.zalratra.punchimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.correction.PunchCorrectionScreen
import com.brivivio.zalratra.punchimpl.screens.correction.PunchCorrectionViewModel
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * An employee opens the correction request of a punch and cancels it: the cancellation of that
 * correction goes to the server, and the punch pager, which shows its message on it, gets a true
 * result.
 */
@RunWith(RobolectricTestRunner::class)
class PunchCorrectionCancelTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The first date of an existing punch that the correction settings let be corrected. */
    @Volatile
    private var minApplyToDate = "null"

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
            // Corrections are enabled, so the correction offers its cancel button.
            path.endsWith("/v3/punch/punch") -> json(
                """{"data":{"punchData":{"currentPunch":"Clocked Out"},"policy":{"missingGPSCoordinatesTypeEnum":1},""" +
                    """"correctionSettings":{"enabled":true,"timeZone":"UTC","maxPunchNoteLength":250,""" +
                    """"maxRequestReasonLength":250,"maxPunchEventTimeForNonRemoval":null,"minApplyToDateOfExistingPunch":$minApplyToDate,""" +
                    """"minPunchEventTimeForPunchCreation":null,"punchNoteRequired":false,"punchTypesAllowed":null,""" +
                    """"disabledStatuses":null,"requestReasonRequired":false,"formatTime":null}}}""",
            )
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

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `cancelling a correction request sends its cancellation to the server`() {
        // Home has refreshed the punch state, and the punch activity, where the record was opened
        // from, has loaded the activities.
        runBlocking {
            PunchTestKoin.startedPunchRepository(injector).refreshPunchState()
            injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh)
        }
        val resultNavigator = RecordingResultBackNavigator<Boolean>()
        TestKoin.show { PunchCorrectionScreen(punchId = 7, resultNavigator = resultNavigator) }
        composeRule.waitUntilAtLeastOneExists(hasText("Button cancel"), AWAIT_MILLIS)

        composeRule.onNodeWithText("Button cancel").performClick()
        composeRule.onNodeWithText("Cancel dialog button positive").performClick()

        // The app makes other calls meanwhile (the badge count among them): the cancellation is
        // picked by its method and path.
        server.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections/55/cancel")
        awaitUntil { resultNavigator.results == listOf(true) }
    }

    @Test
    fun `a correction whose settings can't be read stops loading`() {
        // A date with a zone, where the settings hold a local date-time, makes reading them fail.
        minApplyToDate = "\"2026-11-01T00:00:00Z\""
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking {
            repository.refreshPunchState()
            repository.fetchActivities(FetchMode.Refresh)
        }
        awaitUntil("the settings were never stored") { runBlocking { repository.getTimeCardCorrectionSettings().first() } != null }
        val viewModel = injector.userSessionScope.get<PunchCorrectionViewModel> { parametersOf(PunchCorrectionViewModel.Parameters(7)) }

        viewModel.uiState.awaitValue { !it.isLoading }
    }
}
