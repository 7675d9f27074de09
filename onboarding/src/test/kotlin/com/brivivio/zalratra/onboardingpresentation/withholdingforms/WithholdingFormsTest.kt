/*
 * Before each test, the event with the withholding task is registered. The test then adds the
 * task's content reply and an empty reply to the delete, builds WithholdingFormsViewModel and
 * collects its events. It waits for Content and checks both the task state and that loading sent
 * no event. It then restarts the forms and checks the DELETE and the navigation event.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.domain.model.WithholdingFormsTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Completing the tax withholding forms: the task shows the state of the withholding forms the
 * server holds for it, and starting over deletes them and opens the Symmetry tax form at the
 * address the server gives.
 */
@RunWith(RobolectricTestRunner::class)
class WithholdingFormsTest {

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1009, header = "Tax withholding forms")
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `started withholding forms show as incomplete, and starting over deletes them and reopens the Symmetry form`() {
        // The content holds one TaxWithholdings entry plus the tax form URL; with that entry
        // present, the task is expected to load as Incomplete.
        answer(
            "GET eventTasks/$TASK_ID/taxWithholdings",
            """{"EventTask":${eventTaskJson(TASK_ID, 1009)},"CanTaskBeReassigned":false,
               "TaskContent":{"SymmetryUrl":"$SYMMETRY_URL","TaxWithholdings":[{"EmployeeTaxId":"TX-1"}]}}""",
        )
        answer("DELETE eventTasks/$TASK_ID/taxWithholdings", "{}")
        val viewModel = OnboardingTestKoin.viewModel<WithholdingFormsViewModel>()
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)

        OnboardingTestKoin.waitUntil { viewModel.uiState.value is WithholdingFormsViewModel.UiState.Content }
        val content = viewModel.uiState.value as WithholdingFormsViewModel.UiState.Content
        assertEquals(WithholdingFormsTask.State.Incomplete, content.task.state)
        // No event is sent on load, so the navigation below can only come from the restart.
        assertTrue(events.isEmpty())

        viewModel.onRestartWithholdingForms()
        // The DELETE count is read as soon as the event arrives, so the test expects the delete to
        // be sent before the navigation.
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        assertEquals(1, sent("DELETE", "eventTasks/$TASK_ID/taxWithholdings").size)
        // The URL navigated to is the one in the task content, passed through unchanged.
        assertEquals(WithholdingFormsViewModel.UiEvent.NavigateToSymmetry(SYMMETRY_URL), events.single())
    }

    private companion object {
        const val TASK_ID = "T-W"
        const val SYMMETRY_URL = "https://symmetry.example/forms/1"
    }
}
