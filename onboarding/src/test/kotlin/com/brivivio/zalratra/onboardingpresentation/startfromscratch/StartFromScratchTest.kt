package com.brivivio.zalratra.onboardingpresentation.startfromscratch

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Completing a custom ("start from scratch") task: the task's fields are shown, and the value the
 * new hire enters is sent to the server; a required field left empty is not sent.
 */
@RunWith(RobolectricTestRunner::class)
class StartFromScratchTest {

    private val server = MockWebServer()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val states = mutableListOf<UiState>()
    private lateinit var viewModel: StartFromScratchViewModel

    @Before
    fun setUp() {
        server.start()
        OnboardingTestKoin.start(server)
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1000, header = "Badge")
        OnboardingTestKoin.answer("GET onboarding/v2/eventTasks/CustomTask/$TASK_ID", taskJson)
        OnboardingTestKoin.answer("POST onboarding/v2/eventTasks/CustomTask/$TASK_ID", "{}")
        viewModel = OnboardingTestKoin.viewModel(TASK_ID, savedState = SavedStateHandle())
        scope.launch { viewModel.uiState.collect { states += it } }
        scope.launch { viewModel.uiEvent.collect {} }
        OnboardingTestKoin.waitUntil { (states.lastOrNull() as? UiState.Loaded)?.formFields?.isNotEmpty() == true }
        OnboardingTestKoin.waitUntil { viewModel.onboardingTask.value != null }
    }

    @After
    fun tearDown() {
        // Cancelled as clearing the view model would: a draft save its typing started (the draft
        // store's key is hidden, so the save fails) must not end in a later test.
        viewModel.viewModelScope.cancel()
        scope.cancel()
        OnboardingTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the entered value is sent with the task`() {
        assertEquals("Name on your badge", (states.last() as UiState.Loaded).formFields.single().label)

        viewModel.onTextValueChanged("P-1", "Sam E.")
        viewModel.onSubmitClick()
        OnboardingTestKoin.waitUntil { OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").isNotEmpty() }

        val body = OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").single().body.readUtf8()
        assertTrue(body, body.contains("Sam E."))
    }

    @Test
    fun `a required field left empty is not sent`() {
        viewModel.onSubmitClick()
        OnboardingTestKoin.waitUntil { (states.last() as? UiState.Loaded)?.hasErrors == true }

        assertEquals(0, OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").size)
    }

    private companion object {
        const val TASK_ID = "T-S"

        val taskJson = """
            {"EventTask":{"ETaskId":"$TASK_ID","XTaskContentId":"1000","Status":1,"TaskHeader":"Badge",
              "TaskInstructions":null,"RequiresApproval":false,"ApproveStatus":0,"CanBeWaived":false,
              "ETaskContentProperties":[{"ETaskContentPropertyId":"P-1","ETaskId":"$TASK_ID",
                "CustomPropertyType":"5","CustomLabel":"Badge name","CustomText":"Name on your badge",
                "Required":true,"Hidden":false,"Order":1,"ETaskContentPropertyValues":[]}]},
             "CanTaskBeReassigned":false}
        """.trimIndent()
    }
}
