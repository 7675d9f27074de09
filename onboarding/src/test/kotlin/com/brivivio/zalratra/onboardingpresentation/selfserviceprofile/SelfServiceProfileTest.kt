package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState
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
 * Filling in the self-service profile: the bio the server holds is shown, and the one the new hire
 * writes is sent for their employee record.
 */
@RunWith(RobolectricTestRunner::class)
class SelfServiceProfileTest {

    private val server = MockWebServer()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val states = mutableListOf<UiState>()
    private lateinit var viewModel: SelfServiceProfileViewModel

    @Before
    fun setUp() {
        server.start()
        OnboardingTestKoin.start(server)
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1014, header = "Your profile")
        answer("GET eventTasks/$TASK_ID/profile", taskJson)
        answer("PUT eventTasks/$TASK_ID/employeeProfile", "{}")
        viewModel = OnboardingTestKoin.viewModel()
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
    fun `the bio written in the profile is sent for the employee`() {
        val bio = (states.last() as UiState.Loaded).formFields.single()
        assertEquals("About me", bio.label)

        viewModel.onTextValueChanged(bio.id, "Night-shift nurse, ten years in pediatrics")
        viewModel.onSubmitClick()
        OnboardingTestKoin.waitUntil { sent("PUT", "eventTasks/$TASK_ID/employeeProfile").isNotEmpty() }

        val body = sent("PUT", "eventTasks/$TASK_ID/employeeProfile").single().body.readUtf8()
        assertTrue(body, body.contains("Night-shift nurse, ten years in pediatrics"))
    }

    private companion object {
        const val TASK_ID = "T-SS"

        val property = """
            "EEmployeeId":"1001",
            "ETaskContentProperties":[{"ETaskContentPropertyId":"P-1","ETaskId":"$TASK_ID",
             "XTaskContentPropertyId":"X-BIO","Required":false,"Hidden":false,"Order":1,
             "XTaskContentProperty":{"XTaskContentPropertyId":"X-BIO","PropertyCode":"Bio",
              "PropertyLabel":"About me","ControlType":"TextArea","Required":false,
              "XTaskContentPropertyRadioOptions":[]}}]}
        """.trimIndent()

        val taskJson = """
            {"EventTask":${eventTaskJson(TASK_ID, 1014).dropLast(1)},$property,"CanTaskBeReassigned":false,
             "TaskContent":{"Bio":{"Bio":"Nurse","EmployeeBioId":"B-1"},"Education":[],"SocialProfileDetails":[]}}
        """.trimIndent()
    }
}
