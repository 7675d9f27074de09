package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Completing the tax withholding forms: the task shows the withholding forms the server holds for
 * it and opens the Symmetry tax form at the address the server gives.
 */
@RunWith(RobolectricTestRunner::class)
class WithholdingFormsTest {

    private val server = MockWebServer()
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        server.start()
        OnboardingTestKoin.start(server)
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1009, header = "Tax withholding forms")
    }

    @After
    fun tearDown() {
        scope.cancel()
        OnboardingTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the withholding forms open the Symmetry form the server names`() {
        answer(
            "GET eventTasks/$TASK_ID/taxWithholdings",
            """{"EventTask":${eventTaskJson(TASK_ID, 1009)},"CanTaskBeReassigned":false,
               "TaskContent":{"SymmetryUrl":"$SYMMETRY_URL","TaxWithholdings":[]}}""",
        )
        val viewModel = OnboardingTestKoin.viewModel<WithholdingFormsViewModel>()
        val events = mutableListOf<WithholdingFormsViewModel.UiEvent>()
        scope.launch { viewModel.uiEvent.collect { events += it } }

        OnboardingTestKoin.waitUntil { viewModel.uiState.value is WithholdingFormsViewModel.UiState.Content }
        val content = viewModel.uiState.value as WithholdingFormsViewModel.UiState.Content
        content.task.symmetryUrl?.let(viewModel::onNavigateToSymmetryFormClick)
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        assertEquals(WithholdingFormsViewModel.UiEvent.NavigateToSymmetry(SYMMETRY_URL), events.single())
    }

    private companion object {
        const val TASK_ID = "T-W"
        const val SYMMETRY_URL = "https://symmetry.example/forms/1"
    }
}
