/*
 * Builds the onboarding profile view model the way the app reaches it: the home view model is
 * created and its flows collected first, and the profile view model is requested only once home
 * shows its loaded task tower. Each test registers the event and task replies before that step. It
 * then collects the profile's uiEvent flow into a list and waits on uiState flags. Finally it
 * drives click callbacks and compares the recorded events. Koin is started before and stopped
 * after every test, and NoLauncher is the launcher handed to the update flow.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingProfileViewModel.UiEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding profile: a private task the new hire has completed gets its own row, which opens
 * that task again; the app's update and logging out.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingProfileTest {

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    /** The profile is opened from the home screen, which has fetched the event by then. */
    private fun openProfileFromHome(): OnboardingProfileViewModel {
        val home = OnboardingTestKoin.viewModel<OnboardingHomeViewModel>()
        OnboardingTestKoin.collect(home.uiState)
        OnboardingTestKoin.collect(home.uiEvent)
        // The loop ends only once home reports LoadedEventTasksTower, so the profile view model
        // below is created after home has loaded.
        OnboardingTestKoin.waitUntil { home.uiState.value is OnboardingHomeViewModel.UiState.LoadedEventTasksTower }
        return OnboardingTestKoin.viewModel()
    }

    @Test
    fun `a completed emergency contacts task gets a profile row that opens it`() {
        // The task is registered with status 1 before the profile opens, so the profile sees it in
        // the event it reads.
        OnboardingTestKoin.answerEventWithTask("T-E", contentId = 1013, header = "Emergency contacts", status = 1)
        val viewModel = openProfileFromHome()
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)
        // Waiting on the visibility flag makes sure the row exists before it is clicked.
        OnboardingTestKoin.waitUntil { viewModel.uiState.value.isEmergencyContactsVisible }

        viewModel.onEmergencyContactsClick()
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }

        // single() also asserts that the click produced exactly one event.
        assertEquals(UiEvent.NavigateToDestination(OnboardingDestinationTo.Tasks.EmergencyContactsList), events.single())
    }

    @Test
    fun `the completed personal information and direct deposit tasks get rows, direct deposit behind the security area`() {
        // Each tasksJson result is cut to what lies between its first "[" and last "]", so both
        // tasks are joined with a comma into one eventTaskList array.
        val tasks = listOf(
            OnboardingTestKoin.tasksJson("T-P", contentId = 1001, header = "Personal information", status = 1),
            OnboardingTestKoin.tasksJson("T-D", contentId = 1012, header = "Direct deposit", status = 1),
        ).joinToString(",") { it.substringAfter("[").substringBeforeLast("]") }
        // These two replies are registered directly so that the event's task list can hold both
        // tasks.
        OnboardingTestKoin.answer("GET onboarding/v2/eventTasks/${OnboardingTestKoin.EVENT_ID}", """{"eventTaskList":[$tasks]}""")
        OnboardingTestKoin.answer("GET onboarding/v2/event", OnboardingTestKoin.eventJson)
        val viewModel = openProfileFromHome()
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)
        // directDepositData is read later for its taskType, so the test waits until it is set.
        OnboardingTestKoin.waitUntil { viewModel.uiState.value.directDepositData != null }

        viewModel.onPersonalInformationClick()
        // Waiting for the first event before the second click keeps the two events in click order.
        OnboardingTestKoin.waitUntil { events.size == 1 }
        viewModel.onDirectDepositClick()
        OnboardingTestKoin.waitUntil { events.size == 2 }

        assertEquals(
            listOf(
                UiEvent.NavigateToDestination(OnboardingDestinationTo.Tasks.PersonalInformation("T-P")),
                UiEvent.NavigateToDestination(
                    DestinationTo.SecurityArea.Container(
                        SecurityRedirectNavArgs(OnboardingDestinationTo.Tasks.DirectDeposit(viewModel.uiState.value.directDepositData!!.taskType, "T-D")),
                    ),
                ),
            ),
            events,
        )
    }

    @Test
    fun `an update the store cannot start says so, and logging out asks first and signs out`() {
        OnboardingTestKoin.answerEventWithTask("T-E", contentId = 1013, header = "Emergency contacts", status = 1)
        val viewModel = openProfileFromHome()
        val events = OnboardingTestKoin.collect(viewModel.uiEvent)
        // Result.failure makes the update launch fail, and the view model is expected to turn that
        // into ShowInAppUpdateError.
        OnboardingTestKoin.updateLaunch = Result.failure(IllegalStateException("update not available"))

        viewModel.onUpdateButtonClick(NoLauncher)
        OnboardingTestKoin.waitUntil { events.isNotEmpty() }
        assertEquals(UiEvent.ShowInAppUpdateError, events.single())

        viewModel.onLogout()
        // Checked without waiting, so onLogout has to show the dialog before it returns.
        assertTrue(viewModel.uiState.value.isLogoutDialogVisible)
        viewModel.onLogoutConfirmed()
        OnboardingTestKoin.waitUntil {
            // getUserSession is suspending, hence runBlocking; the !! makes the loop throw instead
            // of waiting if no session is stored.
            runBlocking { OnboardingTestKoin.injector.globalScope.get<UserSessionRepository>().getUserSession()!!.isUserLoggedIn } == false
        }
    }

    /** The update flow's launcher, which the store's update flow would use; the test starts nothing with it. */
    private object NoLauncher : ActivityResultLauncher<IntentSenderRequest>() {
        /**
         * launch does nothing, so no activity result ever comes back to the update flow.
         */
        override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) = Unit

        override fun unregister() = Unit

        /**
         * StartIntentSenderForResult is the contract whose input type is IntentSenderRequest,
         * matching this launcher.
         */
        override val contract: ActivityResultContract<IntentSenderRequest, *>
            get() = ActivityResultContracts.StartIntentSenderForResult()
    }
}
