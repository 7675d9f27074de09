package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Filling in the self-service profile: the bio the server holds is shown, and the one the new hire
 * writes is sent for their employee record with the school the server holds.
 */
@RunWith(RobolectricTestRunner::class)
class SelfServiceProfileTest {

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the bio written in the profile is sent for the employee with the stored school`() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1014, header = "Your profile")
        answer("GET eventTasks/$TASK_ID/profile", taskJson)
        answer("PUT eventTasks/$TASK_ID/employeeProfile", "{}")
        val viewModel = OnboardingTestKoin.openForm<SelfServiceProfileViewModel>()
        val bio = (viewModel.uiState.value as UiState.Loaded).formFields.first()
        assertEquals("About me" to "Nurse", bio.label to bio.value)

        viewModel.onTextValueChanged(bio.id, "Night-shift nurse, ten years in pediatrics")
        viewModel.onSubmitClick()
        OnboardingTestKoin.waitUntil { sent("PUT", "eventTasks/$TASK_ID/employeeProfile").isNotEmpty() }

        val body = sent("PUT", "eventTasks/$TASK_ID/employeeProfile").single().body.readUtf8()
        assertTrue(body, body.contains(""""bio":"Night-shift nurse, ten years in pediatrics""""))
        assertTrue(body, body.contains(""""education":[{"employeeId":"1001","detailKey":11,"""))
    }

    private companion object {
        const val TASK_ID = "T-SS"

        val property = """
            "EEmployeeId":"1001",
            "ETaskContentProperties":[{"ETaskContentPropertyId":"P-1","ETaskId":"$TASK_ID",
             "XTaskContentPropertyId":"X-BIO","Required":false,"Hidden":false,"Order":1,
             "XTaskContentProperty":{"XTaskContentPropertyId":"X-BIO","PropertyCode":"bio",
              "PropertyLabel":"About me","ControlType":"TextArea","Required":false,
              "XTaskContentPropertyRadioOptions":[]}},
             {"ETaskContentPropertyId":"P-2","ETaskId":"$TASK_ID",
             "XTaskContentPropertyId":"X-2","Required":false,"Hidden":false,"Order":2,
             "XTaskContentProperty":{"XTaskContentPropertyId":"X-2","PropertyCode":"Event_ProfileEducation",
              "PropertyLabel":"Education","ControlType":"Schools_Education","Required":false,
              "XTaskContentPropertyRadioOptions":[]}}]}
        """.trimIndent()

        val taskJson = """
            {"EventTask":${eventTaskJson(TASK_ID, 1014).dropLast(1)},$property,"CanTaskBeReassigned":false,
             "TaskContent":{"Bio":{"Bio":"Nurse","EmployeeBioId":"B-1"},
              "Education":[{"EmployeeEducationId":"ED-1","DetailKey":11,"ClassOf":2012}],"SocialProfileDetails":[]}}
        """.trimIndent()
    }
}
