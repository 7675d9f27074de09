/*
 * Covers the company custom-fields task. setUp serves the event, the field list and the save
 * route, then waits until both the fields and the onboarding task have loaded. One test enters a
 * value and checks the POST body. The other completes with the required field empty and expects
 * hasErrors to be set with no POST recorded.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.customfields.CustomFieldsViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Filling company custom fields: the company's fields are shown, the value the new hire enters is
 * sent to the server, and a required field left empty is not sent.
 */
@RunWith(RobolectricTestRunner::class)
class CustomFieldsTest {

    private lateinit var viewModel: CustomFieldsViewModel

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1046, header = "Company fields")
        OnboardingTestKoin.answer("GET eventTasks/$TASK_ID/CoreHrCustomFields", taskJson)
        OnboardingTestKoin.answer("POST eventTasks/$TASK_ID/CoreHrCustomFields", "{}")
        // The task id is passed as a Koin parameter; OnboardingTestKoin.viewModel appends a fresh
        // SavedStateHandle after it.
        viewModel = OnboardingTestKoin.viewModel(TASK_ID)
        OnboardingTestKoin.collect(viewModel.uiState)
        // The fields and the task are separate pieces of state, so each one is awaited on its own
        // before the tests act.
        OnboardingTestKoin.waitUntil { (viewModel.uiState.value as? UiState.Loaded)?.fields?.isNotEmpty() == true }
        OnboardingTestKoin.waitUntil { viewModel.onboardingTask.value != null }
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the entered value is sent with the task`() {
        // taskJson defines exactly one field, so single() also fails if the loaded state lists it
        // twice.
        val field = (viewModel.uiState.value as UiState.Loaded).fields.single()
        assertEquals("T-shirt size", field.label)

        // The field's id, taken from the loaded state, selects which value changes.
        viewModel.onEditTextValueChange(field.id, "Large")
        viewModel.onCompleteButtonClick()
        // The save goes out after the click returns, so the test waits for the recorded request
        // before reading its body.
        OnboardingTestKoin.waitUntil { OnboardingTestKoin.sent("POST", "eventTasks/$TASK_ID/CoreHrCustomFields").isNotEmpty() }

        val body = OnboardingTestKoin.sent("POST", "eventTasks/$TASK_ID/CoreHrCustomFields").single().body.readUtf8()
        assertTrue(body, body.contains("Large"))
    }

    @Test
    fun `a required field left empty is not sent`() {
        viewModel.onCompleteButtonClick()
        // Waiting on hasErrors shows that validation ran. Only after that does the zero-POST check
        // mean anything, since a check right after the click could pass before any send.
        OnboardingTestKoin.waitUntil { (viewModel.uiState.value as? UiState.Loaded)?.hasErrors == true }

        assertEquals(0, OnboardingTestKoin.sent("POST", "eventTasks/$TASK_ID/CoreHrCustomFields").size)
    }

    private companion object {
        const val TASK_ID = "T-C"

        /**
         * The single field has a notEmptyValidator and a null value, which is why completing
         * without typing is expected to fail.
         */
        val taskJson = """
            {"eventTask":{"eTaskId":"$TASK_ID","status":1,"taskDueDate":"2099-01-01T00:00:00Z",
              "lastChanged":"2026-01-01T00:00:00Z","sequence":1,"taskHeader":"Company fields",
              "xTaskContentId":"1046","cTaskId":"C-$TASK_ID","eEventId":"E-1","requiresApproval":false,
              "approveStatus":0,"dependentETask":null,"declineReason":null,"canBeWaived":false,
              "eTaskPermissions":{"canApprove":false,"canView":true,"canEdit":true},
              "taskInstructions":null},
             "taskContent":{"eventCoreHrCustomFields":[{"value":null,"fieldDefinition":{
               "fieldDefinitionId":"F-1","label":"T-shirt size","resourceOwnerType":null,
               "resourceOwnerId":null,"subjectType":"employee","createdOn":"2026-01-01T00:00:00Z",
               "dataType":{"dataType":"string","inputType":"textBox","displayType":"none",
                 "validations":[{"validationStrategy":"notEmptyValidator","validationDescription":null,
                   "validationValue":null,"exampleValue":null,"options":null,
                   "lowerValidationBound":null,"upperValidationBound":null}]}}}]}}
        """.trimIndent()
    }
}
