/*
 * Each test starts from the same setUp. It registers replies for the event, the custom task and
 * its save, plus a two-step file upload whose first reply points the client at this test server's
 * /upload/F-1. openForm then gives a view model with the form already loaded, and its uiEvent flow
 * is collected into events. Tests drive field callbacks with the raw property ids from taskJson
 * and inspect the recorded POST to the custom task path.
 */
package com.brivivio.zalratra.onboardingpresentation.startfromscratch

import android.net.Uri
import android.webkit.MimeTypeMap
import org.robolectric.Shadows.shadowOf
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState
import java.io.File
import org.robolectric.RuntimeEnvironment
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState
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

    private lateinit var viewModel: StartFromScratchViewModel
    private lateinit var events: List<FormFieldViewModel.UiEvent>

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1000, header = "Badge")
        OnboardingTestKoin.answer("GET onboarding/v2/eventTasks/CustomTask/$TASK_ID", taskJson)
        OnboardingTestKoin.answer("POST onboarding/v2/eventTasks/CustomTask/$TASK_ID", "{}")
        // FileUrl is built from the test server's own URL, so the upload PUT reaches the PUT
        // upload/F-1 reply registered next.
        OnboardingTestKoin.answer(
            "POST fileserver/fileUploadRequest",
            """{"FileUrl":"${OnboardingTestKoin.server.url("/upload/F-1")}","FileId":"F-1"}""",
        )
        OnboardingTestKoin.answer("PUT upload/F-1", "")
        viewModel = OnboardingTestKoin.openForm(TASK_ID)
        events = OnboardingTestKoin.collect(viewModel.uiEvent)
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the entered value is sent with the task`() {
        // Labels come from each property's CustomText, not its CustomLabel: P-1 shows "Name on
        // your badge", not "Badge name".
        assertEquals(listOf("Name on your badge", "Photo for your badge"), (viewModel.uiState.value as UiState.Loaded).formFields.map { it.label })

        // P-1 is the ETaskContentPropertyId of the required text property, used directly as the
        // field id.
        viewModel.onTextValueChanged("P-1", "Sam E.")
        viewModel.onSubmitClick()
        // Submitting is asynchronous, so the POST is waited for before its body is read.
        OnboardingTestKoin.waitUntil { OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").isNotEmpty() }

        val body = OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").single().body.readUtf8()
        assertTrue(body, body.contains("Sam E."))
    }

    @Test
    fun `a required field left empty is not sent`() {
        // Nothing is entered, so the required P-1 is empty at submit.
        viewModel.onSubmitClick()
        // Only once hasErrors is true has validation run, so only then is the POST count
        // meaningful.
        OnboardingTestKoin.waitUntil { (viewModel.uiState.value as? UiState.Loaded)?.hasErrors == true }

        assertEquals(0, OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").size)
    }

    @Test
    fun `a photo taken for the task's upload field is uploaded and sent with the task`() {
        val photoField = (viewModel.uiState.value as UiState.Loaded).formFields.single { it.label == "Photo for your badge" }
        // Opening the picker for the photo field, then choosing TakePhoto, is what leads to
        // OpenCamera.
        viewModel.onBrowseFilesClick(photoField.id)
        viewModel.onAddPhotoResult(AddPhotoResult.TakePhoto)
        OnboardingTestKoin.waitUntil { FormFieldViewModel.UiEvent.OpenCamera in events }

        // The camera hands back the picture it took; the device knows a .jpg is a JPEG.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        // 64 bytes with values 0 to 63; that size is what the upload check compares.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "badge.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        viewModel.onPhotoCaptured(Uri.fromFile(picture))
        // Uploaded in the field's metadata marks the upload as done, so the PUT is read only after
        // that.
        OnboardingTestKoin.waitUntil { (viewModel.uiState.value as UiState.Loaded).metadata[photoField.id] is UserUploadFormFieldUiState.Uploaded }
        assertEquals(64L, OnboardingTestKoin.sent("PUT", "upload/F-1").single().bodySize)
        // P-1 still has to be filled, because a required field left empty stops the POST.
        viewModel.onTextValueChanged("P-1", "Sam E.")
        viewModel.onSubmitClick()
        OnboardingTestKoin.waitUntil { OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").isNotEmpty() }

        val body = OnboardingTestKoin.sent("POST", "CustomTask/$TASK_ID").single().body.readUtf8()
        // The photo field is sent as F-1, the FileId from the upload request reply, under key
        // fileGuid, not as the picture's URI or the upload URL.
        assertTrue(body, body.contains("""{"eTaskContentPropertyId":"P-2","value":"F-1","key":"fileGuid"}"""))
    }

    private companion object {
        const val TASK_ID = "T-S"

        val taskJson = """
            {"EventTask":{"ETaskId":"$TASK_ID","XTaskContentId":"1000","Status":1,"TaskHeader":"Badge",
              "TaskInstructions":null,"RequiresApproval":false,"ApproveStatus":0,"CanBeWaived":false,
              "ETaskContentProperties":[{"ETaskContentPropertyId":"P-1","ETaskId":"$TASK_ID",
                "CustomPropertyType":"5","CustomLabel":"Badge name","CustomText":"Name on your badge",
                "Required":true,"Hidden":false,"Order":1,"ETaskContentPropertyValues":[]},
               {"ETaskContentPropertyId":"P-2","ETaskId":"$TASK_ID",
                "CustomPropertyType":"6","CustomLabel":"Badge photo","CustomText":"Photo for your badge",
                "Required":false,"Hidden":false,"Order":2,"ETaskContentPropertyValues":[]}]},
             "CanTaskBeReassigned":false}
        """.trimIndent()
    }
}
