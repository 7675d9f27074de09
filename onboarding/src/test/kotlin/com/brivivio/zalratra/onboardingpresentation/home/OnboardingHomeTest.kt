/*
 * Tests the onboarding home and congratulations flow with OnboardingTestKoin. showHome builds the
 * home view model and collects its states and events. The home tests register the event with one
 * task, or no event at all, and then wait for either the task tower or the submitted-event state.
 * The nearly-done test renders the sheet and records its back result. The last test switches the
 * stored session's user type and watches the root view model's events and the repository's pending
 * congratulations data.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.EVENT_ID
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel.UiState
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.PERSON_ID
import com.brivivio.zalratra.onboardingpresentation.congratulations.OnboardingCongratulationsViewModel
import com.brivivio.zalratra.onboardingpresentation.rootcontent.BrivivioOnboardingViewModel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start of onboarding: the home screen's view model shows the new hire's event with its task
 * list and progress, and submitting the finished event sends the participant status and shows the
 * next steps; once the new hire is an employee, the app congratulates them once.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingHomeTest {

    /**
     * An empty compose rule is used; OnboardingTestKoin.show provides the content for the
     * nearly-done sheet test.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private lateinit var states: List<UiState>
    private lateinit var events: List<OnboardingHomeViewModel.UiEvent>

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        // Every test gets an empty welcome topics list for the event EVENT_ID.
        OnboardingTestKoin.answer("GET onboarding/v2/events/$EVENT_ID/welcomeTopics", "[]")
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    /**
     * Does not wait for any state; each caller waits for the state it needs.
     */
    private fun showHome(): OnboardingHomeViewModel {
        val viewModel = OnboardingTestKoin.viewModel<OnboardingHomeViewModel>()
        states = OnboardingTestKoin.collect(viewModel.uiState)
        // The screen collects the one-off events; the view model waits for them to be taken.
        events = OnboardingTestKoin.collect(viewModel.uiEvent)
        return viewModel
    }

    @Test
    fun `the home screen shows the event, its tasks and the progress`() {
        OnboardingTestKoin.answerEventWithTask("T-1", contentId = 1001, header = "Personal information")

        showHome()
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.LoadedEventTasksTower }

        val tower = states.last() as UiState.LoadedEventTasksTower
        // With the one task still incomplete, the tower lists it and counts one task with none
        // complete.
        assertEquals(listOf("Personal information"), tower.incompleteTasks.map { it.name })
        assertEquals(1, tower.tasksCount)
        assertEquals(0, tower.completeTasksCount)
    }

    @Test
    fun `submitting the event sends the participant status and shows the next steps`() {
        OnboardingTestKoin.answerEventWithTask("T-1", contentId = 1001, header = "Personal information")
        // The participant status route answers an empty object, so the submit succeeds.
        OnboardingTestKoin.answer("PUT onboarding/v2/event/$EVENT_ID/participantStatus", "{}")
        val viewModel = showHome()
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.LoadedEventTasksTower }

        // Submitting is only tried after the tower has loaded.
        viewModel.onSubmitEventClick()
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.LoadedSubmittedEvent }

        // Exactly one PUT to the participant status route is recorded.
        assertEquals(1, OnboardingTestKoin.sent("PUT", "onboarding/v2/event/$EVENT_ID/participantStatus").size)
    }

    @Test
    fun `the nearly-done sheet's submit hands the home screen a true result`() {
        // The home screen submits the event on this result, as its own submit button does.
        val resultNavigator = RecordingResultBackNavigator<Boolean>()
        // The recording navigator keeps each result the sheet sends back, in order.
        OnboardingTestKoin.show { OnboardingNearlyDoneScreen(resultNavigator) }
        composeRule.awaitText("Nearly done submit")

        composeRule.onNodeWithText("Nearly done submit").performClick()

        // The list holds exactly one result, true, so the click sent back a single true result.
        assertEquals(listOf(true), resultNavigator.results)
    }

    @Test
    fun `an event the server no longer has counts as submitted`() {
        // No event route: the server answers 404, the new hire's event is gone.
        showHome()
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.LoadedSubmittedEvent }

        // "Sam" comes from data OnboardingTestKoin supplies, not from any route this test
        // registers.
        assertEquals("Sam", (states.last() as UiState.LoadedSubmittedEvent).firstName)
    }

    @Test
    fun `a new hire who becomes an employee is congratulated once`() {
        val sessions = OnboardingTestKoin.injector.globalScope.get<UserSessionRepository>()
        val repository = OnboardingTestKoin.injector.globalScope.get<OnboardingRepository>()
        // Copies the current session with only userType changed; the non-null assertion fails the
        // test if no session is stored.
        fun becomes(type: UserTypeEntity) = runBlocking { sessions.setUserSession(sessions.getUserSession()!!.copy(userType = type)) }
        // Congratulations count as pending while the first value of the repository's data for
        // PERSON_ID is not null.
        fun congratulationsPending() = runBlocking { repository.getOnboardingCongratulationsData(PERSON_ID).first() } != null
        becomes(UserTypeEntity.Onboarding)
        val root = OnboardingTestKoin.viewModel<BrivivioOnboardingViewModel>()
        val rootEvents = OnboardingTestKoin.collect(root.uiEvent)
        // As an onboarding user, pending congratulations data gets stored, but the root view model
        // sends no event yet.
        OnboardingTestKoin.waitUntil { congratulationsPending() }
        assertTrue(rootEvents.isEmpty())

        becomes(UserTypeEntity.Standard)
        // Switching to Standard makes the root view model ask for the congratulations screen.
        OnboardingTestKoin.waitUntil { BrivivioOnboardingViewModel.UiEvent.ShowCongratulationsScreen in rootEvents }
        OnboardingTestKoin.viewModel<OnboardingCongratulationsViewModel>().onButtonClick()

        // Clicking the congratulations button must clear the pending data. Otherwise this wait
        // never ends and the test fails.
        OnboardingTestKoin.waitUntil { !congratulationsPending() }
    }
}
