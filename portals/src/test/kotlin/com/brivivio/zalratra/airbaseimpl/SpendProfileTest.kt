/*
 * Starts a mock server and a Koin graph holding the spend and force-upgrade presentation modules
 * plus the profile and account-switch bindings below, then resolves ObdaviaProfileViewModel and
 * drives it directly. One test subscribes to uiState and uiEvent in an unconfined scope before
 * clicking, so the settings event and the visible logout dialog are caught as they happen, and
 * then dismisses the dialog. The other pushes an employee record into a replaying shared flow,
 * which the GetEmployeeRecordUseCase binding returns, and waits for the Loaded profile.
 */
package com.brivivio.zalratra.airbaseimpl

import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.brivivio.zalratra.airbaseimpl.di.registerObdaviaKoinModule
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaProfileViewModel
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue

/**
 * The spend user's profile as the spend Koin module joins it: its rows open their pages and log
 * out asks first.
 */
@RunWith(RobolectricTestRunner::class)
class SpendProfileTest {

    private val server = MockWebServer()
    /**
     * Dispatchers.Unconfined runs each new coroutine on the calling thread up to its first
     * suspension, so the collectors in the tests are subscribed before the clicks that follow;
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    private val collector = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * replay = 1 keeps the latest record, so a subscriber that arrives after tryEmit still
     * receives it.
     */
    private val employeeRecord = MutableSharedFlow<EmployeeRecord>(replay = 1)

    @Before
    fun setUp() {
        server.start()
        PortalsTestKoin.start(server) {
            registerObdaviaKoinModule()
            registerForceUpgradePresentationModule()
            modules(profileAndUpdateParts)
        }
    }

    @After
    fun tearDown() {
        // Cancelling first ends the still-running collectors before the graph they read from is
        // stopped.
        collector.cancel()
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun settingsOpenAndLogOutAsksBeforeLeaving() {
        val viewModel = PortalsTestKoin.globalScope().get<ObdaviaProfileViewModel>()
        // Completes on the first state with the logout dialog visible; states before it are
        // skipped.
        val states = collector.async { viewModel.uiState.first { it.isLogoutDialogVisible } }
        // first skips every other event, so only the settings navigation completes this.
        val event = collector.async {
            viewModel.uiEvent.first { it is ObdaviaProfileViewModel.UiEvent.NavigateToSettings }
        }

        // The settings click should produce the event, and the logout click the dialog, so both
        // awaits below can finish.
        viewModel.onSettingsItemClick()
        viewModel.onLogoutItemClick()
        awaitUntil { event.isCompleted && states.isCompleted }

        viewModel.onLogoutDialogDismiss()
        // Keeps an active collector on uiState while the dismissal is awaited, since the earlier
        // first collectors have ended.
        collector.launch { viewModel.uiState.collect {} }
        awaitUntil { !viewModel.uiState.value.isLogoutDialogVisible }
        assertEquals(false, viewModel.uiState.value.isLogoutDialogVisible)
    }

    @Test
    fun `the employee record shows as the profile once the profile fetch succeeds`() {
        val viewModel = PortalsTestKoin.globalScope().get<ObdaviaProfileViewModel>()
        // Emitted before uiState is read, so the view model's subscription gets it through the
        // replay.
        employeeRecord.tryEmit(EmployeeRecord(name = "Sam Lee", jobTitle = "Payroll lead"))

        // Waits past Loading; the cast on the next line throws if the state reached is anything
        // other than Loaded.
        val state = viewModel.uiState.awaitValue { it.userProfile != ObdaviaProfileViewModel.UserProfileUiState.Loading }
        val profile = (state.userProfile as ObdaviaProfileViewModel.UserProfileUiState.Loaded).profile
        // Comparing pairs checks name and title in one assertion; a null profile yields null to
        // null and fails.
        assertEquals("Sam Lee" to "Payroll lead", profile?.name to profile?.title)
    }

    /** The profile and account-switch parts' bindings (parts above this one), as plain stand-ins. */
    private val profileAndUpdateParts = module {
        single<GetEmployeeRecordUseCase> {
            object : GetEmployeeRecordUseCase {
                override fun getEmployeeRecord(): Flow<EmployeeRecord> = employeeRecord
            }
        }
        single<FetchUserProfileUseCase> {
            object : FetchUserProfileUseCase {
                /**
                 * The profile fetch always succeeds, matching the success condition in the second
                 * test's name.
                 */
                override suspend fun fetchUserProfile(): Result<Unit> = Result.success(Unit)
            }
        }
        single<IsAccountSwitchEnabledUseCase> {
            // Account switching is reported as off.
            object : IsAccountSwitchEnabledUseCase {
                override suspend fun invoke(): Boolean = false
            }
        }
    }

}
