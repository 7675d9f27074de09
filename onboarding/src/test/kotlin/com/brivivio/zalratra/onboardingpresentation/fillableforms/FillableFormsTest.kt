/*
 * Tests the fillable forms task against one task answer and one getRedirect answer, both
 * registered in setUp. The first test drives the view model directly. It waits for Loaded, checks
 * the participant and the visible Get started button, then clicks it and compares the single event
 * with the token and cookie from the redirect answer. It also checks that the redirect request
 * carries the task's job id. The second test renders FillableFormsScreen with a navigator whose
 * members throw, and waits until the Get started text appears enabled.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsViewModel.UiState
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Completing a fillable PDF form: the task lists who signs the form, and getting started asks the
 * server for the signing session of the form's document job and opens the document with it; the
 * task's screen lets the new hire get started on a form they can still fill.
 */
@RunWith(RobolectricTestRunner::class)
class FillableFormsTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1043, header = "Handbook form")
        // One participant, with PreferredName null, is expected to be named "Sam Example" from
        // FirstName and LastName. The DocumentJobId JOB-9 must come back in the redirect request.
        answer(
            "GET eventTasks/$TASK_ID/fillableForms",
            """{"EventTask":${eventTaskJson(TASK_ID, 1043)},"CanTaskBeReassigned":false,
               "TaskContent":{"DocumentJobId":"JOB-9","StatusList":[{"DocumentJobParticipantId":"P-1",
               "FirstName":"Sam","LastName":"Example","PreferredName":null,"RoleName":"Employee Participant",
               "Order":1,"Status":"ready","StatusText":"Ready to sign"}]}}""",
        )
        // The event expects deeplinkParams "jwt-1,cookie-1": the JwtToken first, then the
        // SessionCookie, joined by a comma.
        answer("POST onboarding/v2/event/getRedirect", """{"RedirectUrl":"https://forms.example","SessionCookie":"cookie-1","JwtToken":"jwt-1"}""")
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `getting started opens the form with the signing session of its document job`() {
        // The task id is handed to the view model when it is built, rather than through a saved
        // state.
        val viewModel = OnboardingTestKoin.viewModel<FillableFormsViewModel>(TASK_ID)
        // Events are collected before any click, so the list exists when onGetStartedButtonClick
        // emits.
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)
        OnboardingTestKoin.collect(viewModel.uiState)

        OnboardingTestKoin.waitUntil { viewModel.uiState.value is UiState.Loaded }
        val loaded = viewModel.uiState.value as UiState.Loaded
        assertEquals("Sam Example", loaded.uiData.participants.single().name)
        assertTrue(loaded.isGetStartedVisible)

        viewModel.onGetStartedButtonClick()
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        // The whole event is compared, including isCompleted false for this form.
        assertEquals(UiEvent.NavigateToDocument(deeplinkParams = "jwt-1,cookie-1", isCompleted = false), events.single())
        val request = sent("POST", "onboarding/v2/event/getRedirect").single().body.readUtf8()
        // Only the job id is pinned, since this is a contains check; the body is passed as the
        // message so a failure shows it.
        assertTrue(request, request.contains("\"DocumentJobId\":\"JOB-9\""))
    }

    /**
     * waitUntilAtLeastOneExists is an experimental Compose test API, so this test opts in.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `the task's screen lets the new hire get started on the form`() {
        OnboardingTestKoin.show {
            FillableFormsScreen(
                taskId = TASK_ID,
                navigator = object : OnboardingScreenNavigator {
                    // Any use of navController or direction fails the test with these messages, so
                    // the screen is expected not to navigate here.
                    override val navController get() = error("the screen only navigates on its events")
                    override val bottomNavigationBarDestinations = emptySet<DestinationSpec<*>>()
                    override fun direction(destination: OnboardingDestination) = error("no navigation")
                },
                resultRecipient = EmptyResultRecipient(),
            )
        }
        // Waits up to AWAIT_MILLIS for the text, because it only appears once the task answer has
        // loaded.
        composeRule.waitUntilAtLeastOneExists(hasText("Fillable forms get started"), timeoutMillis = AWAIT_MILLIS)

        composeRule.onNodeWithText("Fillable forms get started").assertIsEnabled()
    }

    private companion object {
        const val TASK_ID = "T-FF"
    }
}
