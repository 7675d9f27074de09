package com.brivivio.zalratra.timecardmanagementimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardTab
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalsScreen
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The time card root opens the tabs the user's menu claims allow, on the supervisor's home by
 * default, and says the feature is not available without them; a pay period's totals list its
 * hours.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TimeCardRootTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { MockResponse().setResponseCode(400) }
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    /** Waits for the screen to ask for [path], letting its frames run meanwhile. */
    private fun awaitRequest(path: String) = awaitUntil("no request to $path") {
        composeRule.waitForIdle()
        answers.requestsTo("GET", path).isNotEmpty()
    }

    private fun startServer() {
        server.dispatcher = answers
        server.start()
    }

    private fun showRoot() = TestKoin.show {
        TimeCardScreen(
            navigator = MockScreenNavigator(),
            notesResultRecipient = EmptyResultRecipient(),
            formFlowResultRecipient = EmptyResultRecipient(),
            selectedTab = TimeCardTab.Supervisor,
        )
    }

    @Test
    fun `a supervisor with both claims gets both tabs and lands on the team home`() {
        startServer()
        TimeCardTestKoin.start(server)
        showRoot()

        composeRule.waitUntilAtLeastOneExists(hasText(context.getString(R.string.tcm_supervisor_tab)), timeoutMillis = 5_000)
        composeRule.onNodeWithText(context.getString(R.string.tcm_my_time_card_tab)).assertExists()
        awaitRequest("/nextgen/v1/employeeTimeCardHome")
    }

    @Test
    fun `an employee with only the my time card claim opens their own time card`() {
        startServer()
        TimeCardTestKoin.start(server, grantedClaims = setOf(Claim.TimeCardManagementMyTimeCard))
        showRoot()

        awaitRequest("/nextgen/v2/myTimeCard")
        composeRule.onNodeWithText(context.getString(R.string.tcm_supervisor_tab)).assertDoesNotExist()
    }

    @Test
    fun `without the time card claims the root says it is not available`() {
        startServer()
        TimeCardTestKoin.start(server, grantedClaims = emptySet())
        showRoot()

        composeRule.waitUntilAtLeastOneExists(hasText(context.getString(R.string.tcm_not_available_message)), timeoutMillis = 5_000)
    }

    @Test
    fun `a pay period's totals list its total and regular hours`() {
        startServer()
        TimeCardTestKoin.start(server)
        val summary = TotalsSummary(
            totals = 42.5,
            regular = 40.0,
            supervisorApproved = null,
            employeeApproved = null,
            overtime = 2.5,
            overtime2 = null,
            unpaidTime = null,
            adjustments = null,
        )
        TestKoin.show {
            TotalsScreen(
                navigator = MockScreenNavigator(),
                navArgs = TotalScreenNavArgs.PayPeriod(
                    fromHomeScreen = true,
                    period = "Dec 7 - Dec 20",
                    summary = summary,
                    isMyTimeCardView = false,
                ),
            )
        }

        composeRule.waitUntilAtLeastOneExists(hasText("Dec 7 - Dec 20"), timeoutMillis = 5_000)
        composeRule.onNodeWithText(context.getString(R.string.tcm_pay_period_summary_total_hours)).assertExists()
        composeRule.onNodeWithText("42.5").assertExists()
        composeRule.onNodeWithText("40").assertExists()
        composeRule.onNodeWithText(context.getString(R.string.tcm_pay_period_summary_approved_hours)).assertDoesNotExist()
    }
}
