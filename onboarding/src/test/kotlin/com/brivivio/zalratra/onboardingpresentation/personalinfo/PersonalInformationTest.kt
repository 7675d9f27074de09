/*
 * Drives PersonalInformationViewModel against canned server replies registered through
 * OnboardingTestKoin: the task's event, its personal-information content and an empty reply to the
 * save. All replies are registered before the form is opened. The single field is then edited
 * through the view model's callbacks, and the recorded PUT is read back to check its JSON body.
 * Koin is started inside the test itself and stopped by tearDown.
 */
package com.brivivio.zalratra.onboardingpresentation.personalinfo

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
 * Filling in personal information: the form shows the fields the task asks for with the values the
 * server holds, and what the new hire changes is sent with the task.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalInformationTest {

    /**
     * Runs after every test, so the start inside the test is matched by a stop even when an
     * assertion fails.
     */
    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `a changed nickname is sent with the task`() {
        OnboardingTestKoin.start()
        // Content id 1001 is the same one the event task inside taskJson carries, so the listed
        // task and the fetched task agree.
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1001, header = "Personal information")
        answer("GET onboardingEventTasks/$TASK_ID/personalInformation", taskJson)
        answer("PUT eventTasks/$TASK_ID/personalInformation", "{}")
        val viewModel = OnboardingTestKoin.openForm<PersonalInformationViewModel>(PersonalInformationViewModel.Parameters(TASK_ID))
        // single() fails unless the task yields exactly one field, which holds because property
        // lists one content property.
        val nickname = (viewModel.uiState.value as UiState.Loaded).formFields.single()
        assertEquals("Nickname", nickname.label)

        viewModel.onTextValueChanged(nickname.id, "Sammy")
        viewModel.onSubmitClick()
        // Submitting runs asynchronously, so the test waits for the PUT to be recorded before
        // reading it.
        OnboardingTestKoin.waitUntil { sent("PUT", "eventTasks/$TASK_ID/personalInformation").isNotEmpty() }

        val body = sent("PUT", "eventTasks/$TASK_ID/personalInformation").single().body.readUtf8()
        // The body doubles as the assertion message, so a failure shows what was actually sent.
        assertTrue(body, body.contains(""""nickname":"Sammy""""))
    }

    private companion object {
        const val TASK_ID = "T-P"

        val property = """
            "ETaskContentProperties":[{"ETaskContentPropertyId":"P-1","ETaskId":"$TASK_ID",
             "XTaskContentPropertyId":"X-1","Required":true,"Hidden":false,"Order":1,
             "XTaskContentProperty":{"XTaskContentPropertyId":"X-1","PropertyCode":"Nickname",
              "PropertyLabel":"Nickname","ControlType":"String","Required":true,
              "XTaskContentPropertyRadioOptions":[]}}]}
        """.trimIndent()

        /**
         * dropLast(1) removes the event task's closing brace, and property ends with "]}", whose
         * last brace closes the event task again, so ETaskContentProperties sits inside EventTask.
         */
        val taskJson = """
            {"personalTaskInformation":{"EventTask":${eventTaskJson(TASK_ID, 1001).dropLast(1)},$property,
              "CanTaskBeReassigned":false,
              "TaskContent":{"EmployeeDemographicsId":"D-1","EmployeeId":"1001","OriginalWebPay":false,
               "FirstName":"Sam","LastName":"Example","Nickname":"Sam","ShouldDisplayPronouns":false,
               "ClientDiversityOptions":{"EthnicityOptionsEnabled":false,"GenderOptionsEnabled":false,
                "PronounOptionsEnabled":false,"SexualOrientationOptionsEnabled":false,
                "DisabilityOptionsEnabled":false},
               "DisabilityClasses":[],"EthnicIdentities":[]}},
             "countries":[]}
        """.trimIndent()
    }
}
