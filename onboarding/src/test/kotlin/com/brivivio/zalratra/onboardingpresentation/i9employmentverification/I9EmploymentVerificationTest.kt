/*
 * Tests the I-9 employment verification view model against one task answer, whose event task is
 * extended with a flow id. The test builds the view model with the task id in its saved state and
 * collects its events and state. It then waits for Loaded and checks the start label on the bottom
 * bar button. Clicking the button must emit a single navigation event to the web content for that
 * flow id.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.I9EmploymentVerificationViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.I9EmploymentVerificationViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reviewing the I-9 employment verification: a form the employer has not started offers to start
 * it, which opens the verification web flow the server names for the task.
 */
@RunWith(RobolectricTestRunner::class)
class I9EmploymentVerificationTest {

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1047, header = "I-9 verification")
        // Drops one trailing brace from the event task JSON and appends EventTaskFlow before
        // closing it again. For example, {...} becomes {...,"EventTaskFlow":{"FlowId":"FLOW-7"}}.
        // This relies on eventTaskJson ending with a single brace for the object.
        val eventTask = eventTaskJson(TASK_ID, 1047).removeSuffix("}") + ""","EventTaskFlow":{"FlowId":"FLOW-7"}}"""
        // The route is under v3, with I9Status "Incomplete" and a null FlowUrl.
        answer(
            "GET onboarding/v3/eventTasks/$TASK_ID/i9Verification",
            """{"EventTask":$eventTask,"CanTaskBeReassigned":false,"TaskContent":{"I9Status":"Incomplete","FlowUrl":null}}""",
        )
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `starting the verification opens the task's verification flow`() {
        // The task id reaches this view model through the saved state's "taskId" key, not a
        // constructor argument.
        val viewModel = OnboardingTestKoin.viewModel<I9EmploymentVerificationViewModel>(
            savedState = SavedStateHandle(mapOf("taskId" to TASK_ID)),
        )
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)
        OnboardingTestKoin.collect(viewModel.uiState)

        OnboardingTestKoin.waitUntil { viewModel.uiState.value is UiState.Loaded }
        val loaded = viewModel.uiState.value as UiState.Loaded
        // For this Incomplete status, the bottom bar button is expected to carry the start string
        // resource.
        assertEquals(R.string.onboarding_i9_employment_verification_start, loaded.bottomBarButton?.text)

        viewModel.onViewFormButtonClick()
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        // The flow id in the destination is FLOW-7 from EventTaskFlow, while FlowUrl stays null.
        assertEquals(
            UiEvent.Navigate(OnboardingDestinationTo.Tasks.I9EmploymentVerificationWebContent("FLOW-7")),
            events.single(),
        )
    }

    private companion object {
        const val TASK_ID = "T-I9V"
    }
}
