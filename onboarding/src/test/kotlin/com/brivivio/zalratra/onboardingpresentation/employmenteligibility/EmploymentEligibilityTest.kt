/*
 * Tests the I-9 section 1 view model against answers for the event and for both documentJob
 * routes, registered in setUp; loadTask adds the task answer for each test. The first test renders
 * the Content composable through the compose rule and clicks the employee's fill-out button by its
 * test tag. It then checks the POST body and the signerRole query of the GET that follows. The
 * second test drives the view model directly for an E-Verify client. It checks that the dialog
 * flag comes up before any POST, and that confirming the dialog sends the POST.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.AnalyticActionSource
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signing Form I-9 section 1: the new hire fills it out for themself, which creates the DocuSign
 * job on the server and fetches the employee's signing parameters; an E-Verify client confirms the
 * before-you-start dialog first.
 */
@RunWith(RobolectricTestRunner::class)
class EmploymentEligibilityTest {

    /**
     * An empty compose rule launches no activity of its own. OnboardingTestKoin.show puts the
     * composable on screen, and the rule's finders search that content.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        // These routes are shared by both tests. The POST answer creates job JOB-1 with
        // SIGNING_URL, and the GET answer returns the same job and url.
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1036, header = "Form I-9")
        answer("POST eventTasks/$TASK_ID/documentJob", """{"envelopeId":"ENV-1","id":"JOB-1","status":"created","url":"$SIGNING_URL","productCode":"I9","createdOn":"2026-01-01"}""")
        answer("GET eventTasks/$TASK_ID/documentJob", """{"jobId":"JOB-1","url":"$SIGNING_URL","envelopeId":"ENV-1"}""")
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    /** The section 1 task of a client that does or does not use E-Verify, loaded on its screen. */
    private fun loadTask(isEVerifyClient: Boolean): EmploymentEligibilityViewModel {
        // The job status is empty with a null DocumentJobId, and the only signer has the role
        // "Employee". The first test asserts that this role is the selected respondent.
        answer(
            "GET eventTasks/$TASK_ID/employmentEligibility",
            """{"EventTask":${eventTaskJson(TASK_ID, 1036)},"CanTaskBeReassigned":false,
               "TaskContent":{"IsEVerifyClient":$isEVerifyClient,"I9DocumentJobStatus":{"Status":"",
               "DocumentJobId":null,"Signers":[{"Name":"Sam Example","Role":"Employee"}]}}}""",
        )
        val viewModel = OnboardingTestKoin.viewModel<EmploymentEligibilityViewModel>()
        // The screen's state is shared while someone collects it, as the screen does.
        OnboardingTestKoin.collect(viewModel.uiState)
        // Returns only once the state is Loaded, so callers can cast uiState.value to Loaded
        // without a check.
        OnboardingTestKoin.waitUntil { viewModel.uiState.value is UiState.Loaded }
        return viewModel
    }

    @Test
    fun `tapping fill out on section 1 creates the signing job for the employee`() {
        val viewModel = loadTask(isEVerifyClient = false)
        val uiData = (viewModel.uiState.value as UiState.Loaded).uiData
        assertEquals(UiState.Loaded.UiData.Respondent.Employee, uiData.selectedRespondent)

        // Content gets no-op callbacks for retry, respondent and the waive checkbox. Only contract
        // is the real view model, so the fill-out click reaches it.
        OnboardingTestKoin.show {
            val uiState by viewModel.uiState.collectAsState()
            Content(
                uiState = uiState,
                isEditable = true,
                onRetryButtonClick = {},
                onRespondentClick = {},
                contract = viewModel,
                waiveCheckBox = {},
            )
        }
        // The tag names the enabled variant of the employee's button. For this client, which does
        // not use E-Verify, no dialog confirmation is made before the requests below.
        composeRule.onNodeWithTag(EmploymentEligibilityTestIds.employeeFillOutButtonEnabled.tag).performClick()
        // The test waits on the GET and then reads the POST with single(), so it relies on exactly
        // one POST having been recorded by then.
        OnboardingTestKoin.waitUntil { sent("GET", "eventTasks/$TASK_ID/documentJob").isNotEmpty() }

        val job = sent("POST", "eventTasks/$TASK_ID/documentJob").single()
        // The POST body is pinned exactly: a single preparerTranslatorName field set to an empty
        // string.
        assertEquals("""{"preparerTranslatorName":""}""", job.body.readUtf8())
        val parameters = sent("GET", "eventTasks/$TASK_ID/documentJob").single()
        // The role goes out as lowercase "employee", while the task's signer Role reads
        // "Employee".
        assertEquals("employee", parameters.requestUrl?.queryParameter("signerRole"))
    }

    @Test
    fun `an E-Verify client is first asked to confirm before any signing job is created`() {
        val viewModel = loadTask(isEVerifyClient = true)
        val uiData = (viewModel.uiState.value as UiState.Loaded).uiData

        // Calls the view model without any UI, passing the loaded employee card state and Form as
        // the analytic source.
        viewModel.onEmployeeButtonClick(uiData.employeeCardState, AnalyticActionSource.Form)
        OnboardingTestKoin.waitUntil { (viewModel.uiState.value as UiState.Loaded).uiData.isEVerifyDialogShowing }
        // This checks only the moment the dialog flag is seen: no POST has been recorded yet.
        assertTrue(sent("POST", "eventTasks/$TASK_ID/documentJob").isEmpty())

        viewModel.onDialogConfirmationClick()
        OnboardingTestKoin.waitUntil { sent("POST", "eventTasks/$TASK_ID/documentJob").isNotEmpty() }
    }

    private companion object {
        const val TASK_ID = "T-I9"
        /**
         * SIGNING_URL appears in both documentJob answers registered in setUp.
         */
        const val SIGNING_URL = "https://sign.example/envelopes/ENV-1"
    }
}
