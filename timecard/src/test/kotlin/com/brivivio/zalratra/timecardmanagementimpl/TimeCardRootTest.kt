/*
 * Robolectric tests of the time card root, the approval of my own time card and the pay period
 * totals screen, all against a mock server. Each test starts TimeCardTestKoin with the recording
 * dispatcher `answers` and a set of granted claims. It then either renders a screen through
 * TestKoin.show and waits for its texts, or takes a view model from the user session scope and
 * waits on its uiState. The server's answer for the own time card comes from `myTimeCard`, which
 * the test sets before the screen or view model asks for it. tearDown stops the harness after
 * every test.
 */
package com.brivivio.zalratra.timecardmanagementimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardTab
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalsScreen
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The time card root opens the tabs the user's menu claims allow, on the supervisor's home by
 * default, and says the feature is not available without them; my own time card is submitted
 * for approval once its acknowledgement is accepted; a pay period's totals list its hours.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TimeCardRootTest {

    /**
     * The rule launches no content of its own, because TestKoin.show sets the screens; it is used
     * to wait for nodes and find them.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Requests are matched by the end of their path. Any request that no branch below matches gets
     * a 400, so a call the test does not expect never gets a success.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The property is read on each request, so its value at request time counts. The !! is
            // needed because a mutable property is not smart-cast after the null check.
            path.endsWith("/nextgen/v2/myTimeCard") && myTimeCard != null -> json(myTimeCard!!)
            // Only a PUT matches here; a GET to the same path falls through to the 400.
            path.endsWith("/approvals/1001/timeEntries") && request.method == "PUT" -> MockResponse()
            else -> MockResponse().setResponseCode(400)
        }
    }

    /** The own time card the server gives, or none (a 400). */
    private var myTimeCard: String? = null
    /**
     * The string resources are resolved from the application, so the assertions match the texts
     * the screen shows.
     */
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = TimeCardTestKoin.stop()

    /** Waits for the screen to ask for [path], letting its frames run meanwhile. */
    private fun awaitRequest(path: String) = awaitUntil("no request to $path") {
        // Letting Compose go idle on each poll runs pending effects, which is where the screen
        // issues its request.
        composeRule.waitForIdle()
        answers.requestsTo("GET", path).isNotEmpty()
    }

    /**
     * The root opens with the Supervisor tab selected, including in tests where the claims do not
     * allow that tab.
     */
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
        // The default claims are TimeCardManagement and TimeCardManagementMyTimeCard, so both tabs
        // are allowed.
        TimeCardTestKoin.start(answers)
        showRoot()

        composeRule.waitUntilAtLeastOneExists(hasText(context.getString(R.string.tcm_supervisor_tab)), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText(context.getString(R.string.tcm_my_time_card_tab)).assertExists()
        // The team home request shows that the supervisor tab's content is the one actually
        // loading.
        awaitRequest("/nextgen/v1/employeeTimeCardHome")
    }

    @Test
    fun `an employee with only the my time card claim opens their own time card`() {
        // myTimeCard is still null here, so the server answers this fetch with a 400; the test
        // only checks that the request was made.
        TimeCardTestKoin.start(answers, grantedClaims = setOf(Claim.TimeCardManagementMyTimeCard))
        showRoot()

        awaitRequest("/nextgen/v2/myTimeCard")
        composeRule.onNodeWithText(context.getString(R.string.tcm_supervisor_tab)).assertDoesNotExist()
    }

    @Test
    fun `submitting my time card for approval asks for its acknowledgement and sends it once accepted`() {
        // A non-null acknowledgement text makes timesheetAcknowledgementRequired true in the card
        // JSON and fills its text.
        myTimeCard = TimeCardTestKoin.timeCardJson("1001", "Sam", "Example", acknowledgementText = "I confirm these hours.")
        val injector = TimeCardTestKoin.start(answers, grantedClaims = setOf(Claim.TimeCardManagementMyTimeCard))
        // The pager view model is built directly from the user session scope with one employee in
        // my-time-card view, and no screen is rendered.
        val pager = injector.userSessionScope.get<EmployeeTimeCardPagerViewModel> {
            parametersOf(
                EmployeeTimeCardPagerNavArgs(
                    selectionInfo = null,
                    employeeAndCompanyIds = listOf(EmployeeAndCompanyId(employeeId = "1001", companyId = "C1")),
                    isMyTimeCardView = true,
                ),
            )
        }
        // The predicate waits for the Loaded state, so the cast that follows matches what was
        // awaited.
        val card = pager.uiState.awaitValue { it.pager.selectedTimeCard is EmployeeTimeCardUiState.Loaded }
            .pager.selectedTimeCard as EmployeeTimeCardUiState.Loaded

        // Because acknowledgement is required, the click only opens the dialog. The check below
        // confirms that no PUT has gone out yet.
        pager.onApproveStatusChangeClick(card)
        val asked = pager.uiState.awaitValue { it.showTimeCardAcknowledgementDialog }
        assertEquals("I confirm these hours.", asked.timesheetAcknowledgementText)
        assertTrue(answers.requestsTo("PUT", "/approvals/").isEmpty())

        // Accepting sends the PUT to the href in the card's approvals.timeEntries link,
        // "/approvals/1001/timeEntries".
        pager.onTimeCardAcknowledgementDialogAcceptClick()
        val approval = answers.awaitRequest("PUT", "/approvals/1001/timeEntries")
        // The body is the card's approvals.timeEntries list, serialized without spaces.
        assertEquals("""[{"entryId":"T1","approved":true}]""", approval.body.readUtf8())
        // Exactly one PUT shows that accepting the acknowledgement sends the approval only once.
        assertEquals(1, answers.requestsTo("PUT", "/approvals/").size)
    }

    @Test
    fun `without the time card claims the root says it is not available`() {
        // With no claims granted, neither tab is allowed.
        TimeCardTestKoin.start(answers, grantedClaims = emptySet())
        showRoot()

        composeRule.waitUntilAtLeastOneExists(hasText(context.getString(R.string.tcm_not_available_message)), timeoutMillis = AWAIT_MILLIS)
    }

    @Test
    fun `a pay period's totals list its total and regular hours`() {
        TimeCardTestKoin.start(answers)
        // The summary is built in code rather than fetched; 42.5 total equals 40 regular plus 2.5
        // overtime, and the two approved values are null.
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

        // The period text passed in the nav args appears on screen, which marks the screen as
        // rendered.
        composeRule.waitUntilAtLeastOneExists(hasText("Dec 7 - Dec 20"), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText(context.getString(R.string.tcm_pay_period_summary_total_hours)).assertExists()
        composeRule.onNodeWithText("42.5").assertExists()
        // The regular hours of 40.0 are expected to show as "40", without the trailing zero.
        composeRule.onNodeWithText("40").assertExists()
        // With supervisorApproved and employeeApproved both null, the approved hours row is
        // expected to be absent.
        composeRule.onNodeWithText(context.getString(R.string.tcm_pay_period_summary_approved_hours)).assertDoesNotExist()
    }
}
