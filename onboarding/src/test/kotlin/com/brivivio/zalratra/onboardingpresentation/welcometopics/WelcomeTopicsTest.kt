/*
 * The test registers one welcome topic for the event. It builds the home view model and collects
 * its flows before building WelcomeTopicsViewModel and collecting that model's state and events.
 * It waits for a loaded, non-empty topic list and checks that the one topic is unread. It then
 * clicks the topic and expects both an OpenDetail event and the read flag to turn true.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.EVENT_ID
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicsViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicsViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reading welcome topics: the topics the home screen fetched for the event are listed, and opening
 * one marks it read and opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeTopicsTest {

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the event's welcome topics are listed and opening one marks it read`() {
        // A task is registered with the event so the home screen has an event to load; the task
        // itself is not checked here.
        OnboardingTestKoin.answerEventWithTask("T-1", contentId = 1001, header = "Personal information")
        OnboardingTestKoin.answer(
            "GET onboarding/v2/events/$EVENT_ID/welcomeTopics",
            """
                [{"Sequence":1,"DisplaySetting":null,"Title":"A message from the CEO","ETopicId":"W-1",
                  "Message":"<p>Welcome</p>","PictureFileKey":null,"PictureFileName":null,"VideoType":null,
                  "VideoURL":null,"VideoEmbedded":null,"VideoURLText":null,"LastChanged":null,
                  "LastChangedBy":null,"CreatedUtc":null,"CreatedBy":null,"ETopicLinks":[],
                  "VidGridVideo":null}]
            """.trimIndent(),
        )
        // The home screen fetches the event's topics; the topics screen reads what it stored.
        val home = OnboardingTestKoin.viewModel<OnboardingHomeViewModel>()
        OnboardingTestKoin.collect(home.uiState)
        OnboardingTestKoin.collect(home.uiEvent)
        val topics = OnboardingTestKoin.viewModel<WelcomeTopicsViewModel>()
        val states = OnboardingTestKoin.collect(topics.uiState)
        val events = OnboardingTestKoin.collect(topics.uiEvent)
        // The wait asks for a non-empty list, so a Loaded state without topics does not end it.
        OnboardingTestKoin.waitUntil {
            (states.lastOrNull() as? UiState.Loaded)?.welcomeTopics?.isNotEmpty() == true
        }

        val topic = (states.last() as UiState.Loaded).welcomeTopics.single()
        assertEquals("A message from the CEO", topic.title)
        assertEquals(false, topic.isRead)

        // Both id and title are taken from the listed topic.
        topics.onWelcomeTopicItemClick(id = topic.id, title = topic.title)
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        // The detail is opened by the topic's ETopicId, W-1.
        assertEquals(UiEvent.OpenDetail("W-1"), events.single())
        // isRead is waited for on its own, since it is allowed to turn true after the event is
        // sent.
        OnboardingTestKoin.waitUntil { (states.last() as UiState.Loaded).welcomeTopics.single().isRead }
    }
}
