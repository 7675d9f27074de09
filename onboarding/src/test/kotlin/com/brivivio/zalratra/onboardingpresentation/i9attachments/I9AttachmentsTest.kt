/*
 * Tests the I-9 attachments task. setUp registers the acceptable-document lists and a task holding
 * one document. The view model tests wait until loaded is set, then complete the task. One of them
 * reads the POST body, and the other, which registers no POST route, expects a single SubmitError
 * event. The screen tests render I9AttachmentsScreen through showScreen, which waits for the
 * passport's name before they look for text or click the delete and complete buttons.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitUntil
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sending the I-9 supporting documents: the task's screen shows the document the server holds with
 * its name from the list of acceptable documents under the lists' titles, and completing it sends
 * the documents back; with its only document deleted it can't be completed; a refused send leaves
 * the task open with an error.
 */
@RunWith(RobolectricTestRunner::class)
class I9AttachmentsTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1039, header = "I-9 documents")
        // The document's name is looked up in these lists.
        answer("GET onboarding/v2/i9verificationdocuments", ACCEPTABLE_DOCUMENTS)
        // The only document, D-1, has DocumentListId 1 and DocumentType 1, and the acceptable
        // document with id 1 is titled "U.S. Passport". That is the name the tests wait for.
        answer(
            "GET eventTasks/$TASK_ID/VerificationDocuments",
            """{"EventTask":${eventTaskJson(TASK_ID, 1039)},"CanTaskBeReassigned":false,"EverifyIsOn":false,
               "TaskContent":{"Documents":[{"EmployeeVerificationDocumentId":"D-1","EmployeeId":"EMP-1",
               "DocumentListId":1,"DocumentType":1,"DocumentFileId":"F-1","IsBackSideOfDocument":false,
               "LastChanged":"2026-01-01T00:00:00Z","LastChangedBy":0,"CreatedBy":0,"CreatedUtc":"2026-01-01T00:00:00Z"}],
               "EmployeeEligibility":{"OriginalWebPay":false,"VerificationType":1,"AttestationSection1":true,
               "AttestationSection2":false,"CreatedDate":"2026-01-01T00:00:00Z","I9FormVersion":1,
               "LastChanged":"2026-01-01T00:00:00Z","LastChangedBy":0}}}""",
        )
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `completing the task sends the passport the new hire attached`() {
        // Only this test registers the POST route. The refusal test registers none, so its send
        // does not get this answer.
        answer("POST eventTasks/$TASK_ID/VerificationDocuments", "{}")
        val viewModel = OnboardingTestKoin.viewModel<I9AttachmentsViewModel>()
        // The state is not a sealed type here: a loaded screen is seen as a non-null loaded
        // property.
        OnboardingTestKoin.waitUntil { viewModel.uiState.value.loaded != null }
        assertEquals("U.S. Passport", viewModel.uiState.value.loaded!!.i9DocumentsUi.listADocument?.name)

        viewModel.onCompleteButtonClick()
        OnboardingTestKoin.waitUntil { sent("POST", "eventTasks/$TASK_ID/VerificationDocuments").isNotEmpty() }

        val body = sent("POST", "eventTasks/$TASK_ID/VerificationDocuments").single().body.readUtf8()
        // The task's document must come back under listADocument1, with its type, back-side flag
        // and file id F-1.
        assertTrue(body, body.contains("\"listADocument1\":{\"documentType\":1,\"isBackSideOfDocument\":false,\"documentFileId\":\"F-1\"}"))
    }

    @Test
    fun `the task's screen shows the passport under list A's title, and lists B and C joined by and`() {
        showScreen()

        // Per the test's name, "and" is the text joining lists B and C, and the next line checks
        // list A's title.
        composeRule.onNodeWithText("and").assertExists()
        composeRule.onNodeWithText("I-9 attachments list a").assertExists()
    }

    @Test
    fun `with its only document deleted the task can't be completed`() {
        showScreen()

        // Deletes the only document, then tries to complete the task from the bottom bar.
        composeRule.onNodeWithContentDescription("I-9 attachments delete document icon").performClick()
        composeRule.onNodeWithText("Task detail bottom bar complete task").performClick()

        // Refused: nothing reaches the server in the time a sent task takes.
        val sending = runCatching { awaitUntil(timeoutMillis = 3_000) { sent("POST", "eventTasks/$TASK_ID/VerificationDocuments").isNotEmpty() } }
        // The wait fails only on timeout, so isFailure means no POST came within 3 seconds; a POST
        // in that time fails the test.
        assertTrue(sending.isFailure)
    }

    @Test
    fun `documents the server refuses keep the task open with an error`() {
        val viewModel = OnboardingTestKoin.viewModel<I9AttachmentsViewModel>()
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)
        OnboardingTestKoin.waitUntil { viewModel.uiState.value.loaded != null }

        viewModel.onCompleteButtonClick()
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        // The single event must be SubmitError.
        assertTrue(events.single() is I9AttachmentsViewModel.UiEvent.SubmitError)
    }

    @OptIn(ExperimentalTestApi::class)
    private fun showScreen() {
        OnboardingTestKoin.show {
            I9AttachmentsScreen(
                navigator = object : OnboardingScreenNavigator {
                    // The navigator throws on navController and direction, so any navigation from
                    // the screen fails the test.
                    override val navController get() = error("the screen only navigates on its events")
                    override val bottomNavigationBarDestinations = emptySet<DestinationSpec<*>>()
                    override fun direction(destination: OnboardingDestination) = error("no navigation")
                },
                documentTypeResultRecipient = EmptyResultRecipient(),
                documentResultRecipient = EmptyResultRecipient(),
            )
        }
        composeRule.waitUntilAtLeastOneExists(hasText("U.S. Passport"), timeoutMillis = AWAIT_MILLIS)
    }

    private companion object {
        const val TASK_ID = "T-DOCS"

        /**
         * Builds one acceptable document from an id and a title; every other field is the same for
         * each document.
         */
        fun document(id: Int, title: String) = """{"requiresDocumentNumber":false,"id":$id,
            "allowedCitizenshipStatuses":null,"notAllowedCitizenshipStatuses":null,"issuingAuthorityType":0,
            "documentTitle":"$title","requiresBackSideOfDocument":false,"isAcceptedByEVerify":true,
            "requiresIssuingAuthority":false,"issuingAuthorityTypeValue":null,"group":null,"eVerifyDocumentType":1,
            "levelTwoDocuments":[],"levelThreeDocuments":[]}"""

        /**
         * Every list has at least one entry. Apart from id 1, every title is "N/A".
         */
        val ACCEPTABLE_DOCUMENTS = """{"listAParentDocuments":[${document(1, "U.S. Passport")},${document(99, "N/A")}],
            "listAChildDocuments":[${document(98, "N/A")}],"listBDocuments":[${document(97, "N/A")}],
            "listCDocuments":[${document(96, "N/A")}]}"""
    }
}
