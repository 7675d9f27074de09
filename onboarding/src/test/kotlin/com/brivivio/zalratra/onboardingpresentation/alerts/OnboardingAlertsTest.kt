/*
 * Feeds the onboarding notifications view model the two kinds of destination an alert can carry
 * and checks the navigation event it emits. setUp starts OnboardingTestKoin, takes the view model
 * from it and records its uiEvent flow. Each test clicks, waits until the recorded list is not
 * empty, then asserts with single(), so a second emitted event would also fail the test.
 */
package com.brivivio.zalratra.onboardingpresentation.alerts

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingNotificationsViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reading onboarding alerts: a message opens its detail, and an alert about a task with
 * sensitive data opens that task behind the security area.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingAlertsTest {

    private lateinit var events: List<UiEvent>
    private lateinit var viewModel: OnboardingNotificationsViewModel

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        viewModel = OnboardingTestKoin.viewModel()
        events = OnboardingTestKoin.collect(viewModel.uiEvent)
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `a message alert opens the message`() {
        // An informational notification is expected to map to the onboarding module's own
        // message-detail destination, with the same message id carried over.
        viewModel.onNotificationClick(DestinationTo.Notifications.InformationalNotificationDetail(messageId = "M-5"))
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        assertEquals(
            UiEvent.NavigateToDestination(OnboardingDestinationTo.Notifications.MessageDetail(messageId = "M-5")),
            events.single(),
        )
    }

    @Test
    fun `a direct deposit alert opens the task behind the security area`() {
        // The link ends with the task id T-DD, which the expected destination carries. The
        // direct-deposit task is not opened directly: it is wrapped in SecurityRedirectNavArgs
        // inside the security-area container.
        viewModel.onNotificationClick(DestinationTo.Onboarding.Root("https://app.example/m/onboarding/task/1012/T-DD"))
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        val task = OnboardingDestinationTo.Tasks.DirectDeposit(taskType = TaskType.DirectDeposit, taskId = "T-DD")
        assertEquals(
            UiEvent.NavigateToDestination(DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(task))),
            events.single(),
        )
    }
}
