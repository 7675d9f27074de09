/*
 * Checks the in-app review prompt and the feedback form through their view models, taken from the
 * user session scope of a ProfileTestKoin start that adds no module of its own. The dispatcher
 * answers only paths ending in v1/feedback and returns null for every other request, yet keeps
 * them all, so the feedback test can count exactly what was posted.
 */
package com.brivivio.zalratra.inappreviewimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewUserResponse
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptViewModel
import com.brivivio.zalratra.inappreviewimpl.presentation.SubmitFeedbackViewModel
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The in-app review jobs through the view models and repository that registerInAppReviewKoinModule
 * joins, with MockWebServer as the feedback API.
 */
@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    /**
     * Matches on the encoded path, so a query string never stops v1/feedback from matching.
     */
    private val feedbackApi = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.endsWith("v1/feedback")) json("""{"isSuccessful":true}""") else null
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The empty block registers nothing extra; the review bindings come with ProfileTestKoin
        // itself.
        injector = ProfileTestKoin.start(feedbackApi) {}
    }

    @After
    fun tearDown() = ProfileTestKoin.stop()

    @Test
    fun `loving the app records the answer and opens the store review`() {
        val viewModel = injector.userSessionScope.get<InAppReviewPromptViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.onLoveButtonClick()

        awaitUntil { events.isNotEmpty() }
        assertEquals(InAppReviewPromptViewModel.UiEvent.ShowInAppReview, events.single())
        // Reads the stored record back from the global scope: one love click counts one attempt
        // and keeps LovedIt as the answer.
        val attempts = runBlocking { injector.globalScope.get<InAppReviewAttemptsRepository>().getInAppReviewAttempts() }
        assertEquals(1, attempts.reviewAttemptsCount)
        assertEquals(InAppReviewUserResponse.LovedIt, attempts.userResponse)
    }

    @Test
    fun `the feedback form sends the note and a blank note is refused`() {
        val viewModel = injector.userSessionScope.get<SubmitFeedbackViewModel>()

        // Submitting with no note only raises the error flag; the single POST counted below shows
        // nothing was sent for this first try.
        viewModel.onSubmitButtonClick()
        assertTrue(viewModel.uiState.isNoteTextErrorShown)

        viewModel.onNoteChange("Please add dark mode")
        viewModel.onSubmitButtonClick()

        // The dialog type stays null until the send finishes.
        awaitUntil { viewModel.uiState.dialogType != null }
        assertEquals(SubmitFeedbackViewModel.UiState.DialogType.Success, viewModel.uiState.dialogType)
        // Only the second, written note was sent.
        val sent = feedbackApi.requestsTo("POST", "v1/feedback")
        assertEquals(1, sent.size)
        assertTrue(sent.single().body.readUtf8().contains("Please add dark mode"))
    }
}
