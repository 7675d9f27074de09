package com.brivivio.zalratra.inappreviewimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewUserResponse
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository
import com.brivivio.zalratra.inappreviewimpl.di.registerInAppReviewKoinModule
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptViewModel
import com.brivivio.zalratra.inappreviewimpl.presentation.SubmitFeedbackViewModel
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.profiletest.awaitUntil
import com.brivivio.zalratra.profiletest.collect
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = ProfileTestKoin.start(server) { registerInAppReviewKoinModule() }
    }

    @After
    fun tearDown() {
        ProfileTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `loving the app records the answer and opens the store review`() {
        val viewModel = injector.userSessionScope.get<InAppReviewPromptViewModel>()
        val events = collect(viewModel.uiEvent)

        viewModel.onLoveButtonClick()

        awaitUntil { events.isNotEmpty() }
        assertEquals(InAppReviewPromptViewModel.UiEvent.ShowInAppReview, events.single())
        val attempts = runBlocking { injector.globalScope.get<InAppReviewAttemptsRepository>().getInAppReviewAttempts() }
        assertEquals(1, attempts.reviewAttemptsCount)
        assertEquals(InAppReviewUserResponse.LovedIt, attempts.userResponse)
    }

    @Test
    fun `the feedback form sends the note and a blank note is refused`() {
        server.enqueue(MockResponse().setBody("""{"isSuccessful":true}"""))
        val viewModel = injector.userSessionScope.get<SubmitFeedbackViewModel>()

        viewModel.onSubmitButtonClick()
        assertTrue(viewModel.uiState.isNoteTextErrorShown)
        assertEquals(0, server.requestCount)

        viewModel.onNoteChange("Please add dark mode")
        viewModel.onSubmitButtonClick()

        awaitUntil { viewModel.uiState.dialogType != null }
        assertEquals(SubmitFeedbackViewModel.UiState.DialogType.Success, viewModel.uiState.dialogType)
        val request = server.takeRequest()
        assertTrue(request.path!!, request.path!!.endsWith("v1/feedback"))
        assertTrue(request.body.readUtf8().contains("Please add dark mode"))
    }
}
