/*
 * Tests the go-paperless view model. setUp registers the event, the task, the submit route and the
 * e-sign agreement, builds the view model, and waits for Loaded. These fields are shared so the
 * test starts from Loaded. The test first clicks complete with only W-2 picked and expects the
 * consents error and no POST. It then gives both consents and a typed signature, clicks again, and
 * waits for NavigateUp. Finally it checks the one POST body for the picked agreement, both
 * consents and the signature.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Going paperless: the new hire picks the documents to get electronically; with any picked, both
 * consents and a signature are needed before the choice is sent with the task.
 */
@RunWith(RobolectricTestRunner::class)
class GoPaperlessTest {

    /**
     * These three fields are filled in setUp before each test, so every test starts with a loaded
     * view model and live state and event lists.
     */
    private lateinit var viewModel: GoPaperlessViewModel
    private lateinit var states: List<UiState>
    private lateinit var events: List<UiEvent>

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1042, header = "Go paperless")
        answer("GET eventTasks/$TASK_ID/goPaperless", taskJson)
        // Unlike the GET, the submit path carries no task id.
        answer("POST eventTasks/goPaperless", "{}")
        // The agreement answer reports accepted true, with text for the signing agreement.
        answer("GET v1/common/eSignAgreement", """{"data": {"accepted": true, "eSignAgreementText": "Signing electronically binds you."}}""")
        viewModel = OnboardingTestKoin.viewModel()
        states = OnboardingTestKoin.collect(viewModel.uiState)
        events = OnboardingTestKoin.collect(viewModel.uiEvent)
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.Loaded }
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `a paperless W-2 needs both consents and a signature, then goes to the server`() {
        viewModel.onW2CheckedChange(true)
        viewModel.onCompleteButtonClick()
        // A W-2 picked without consents raises showError on the consents. The next line checks
        // that nothing was posted.
        OnboardingTestKoin.waitUntil { (states.last() as UiState.Loaded).uiData.consents.showError }
        assertTrue(sent("POST", "eventTasks/goPaperless").isEmpty())

        viewModel.onConsentToPaperlessCheckedChange(true)
        viewModel.onConsentToSignatureCheckedChange(true)
        viewModel.onUpdateTypedSignature("Sam Example")
        viewModel.onCompleteButtonClick()
        OnboardingTestKoin.waitUntil { UiEvent.NavigateUp in events }

        val body = sent("POST", "eventTasks/goPaperless").single().body.readUtf8()
        // A2 is the W2 / 1099 agreement, now sent with OptIn true. This is a contains check, so
        // the other agreements' flags are not pinned.
        assertTrue(body, body.contains("""{"Id":"A2","Type":"W2 / 1099","OptIn":true}"""))
        assertTrue(body, body.contains(""""isConsentToPaperless":true""") && body.contains(""""isConsentToLegalSignature":true"""))
        assertTrue(body, body.contains("Sam Example"))
        // Exactly one POST: the first, refused click sent nothing.
        assertEquals(1, sent("POST", "eventTasks/goPaperless").size)
    }

    private companion object {
        const val TASK_ID = "T-G"

        /**
         * All three agreements start opted out, both consents start false, and Signature is null.
         */
        val taskJson = """
            {"EventTask":${eventTaskJson(TASK_ID, 1042)},"CanTaskBeReassigned":false,
             "TaskContent":{"IsConsentToPaperless":false,"IsConsentToLegalSignature":false,"Signature":null,
              "CanEnrollInDirectDepositVouchers":true,"AgreementTypes":[
               {"Id":"A1","Type":"Direct Deposit Voucher","OptIn":false},
               {"Id":"A2","Type":"W2 / 1099","OptIn":false},
               {"Id":"A3","Type":"1095 C","OptIn":false}]}}
        """.trimIndent()
    }
}
