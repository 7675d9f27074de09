package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingProfileViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding profile: a private task the new hire has completed (emergency contacts) gets its
 * own row, which opens that task again.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingProfileTest {

    private val server = MockWebServer()
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        server.start()
        OnboardingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        scope.cancel()
        OnboardingTestKoin.stop()
        server.shutdown()
    }

    /** The profile is opened from the home screen, which has fetched the event by then. */
    private fun openProfileFromHome(): OnboardingProfileViewModel {
        val home = OnboardingTestKoin.viewModel<OnboardingHomeViewModel>()
        scope.launch { home.uiState.collect {} }
        scope.launch { home.uiEvent.collect {} }
        OnboardingTestKoin.waitUntil { home.uiState.value is OnboardingHomeViewModel.UiState.LoadedEventTasksTower }
        return OnboardingTestKoin.viewModel()
    }

    @Test
    fun `a completed emergency contacts task gets a profile row that opens it`() {
        OnboardingTestKoin.answerEventWithTask("T-E", contentId = 1013, header = "Emergency contacts", status = 1)
        val viewModel = openProfileFromHome()
        val events = mutableListOf<UiEvent>()
        scope.launch { viewModel.uiEvent.collect { events += it } }
        OnboardingTestKoin.waitUntil { viewModel.uiState.value.isEmergencyContactsVisible }

        viewModel.onEmergencyContactsClick()
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        assertEquals(UiEvent.NavigateToDestination(OnboardingDestinationTo.Tasks.EmergencyContactsList), events.single())
    }
}
