/*
 * Drives the app's root screen by merging cross-graph navigation destinations with the onboarding
 * flag into one eagerly shared UiState that the screen renders. Construction starts a set of
 * startup jobs: background analytics, a forced upgrade check, a stay-logged-in check, the
 * first-launch timestamp, thumbnail cache cleanup, the AppStart trace and the force-upgrade alert
 * collector. Authentication status changes from the session repository fan out to login side
 * effects (analytics, audit, crash-report user id) or logout side effects (stopping message
 * refresh and clearing that id). Force-upgrade alerts pass through enqueueDialog into a first-in,
 * first-out list whose head is mirrored to forceUpgradeAlertUiState, so the UI must call
 * onDialogDismissed to move to the next alert.
 */
package com.brivivio.zalratra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.TrackAppInTheBackgroundAnalyticsUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsController
import com.brivivio.zalratra.chat.domain.StopBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphDestination
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.pdf.PctyPdfImageThumbnailCacheCleanupUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.coredata.model.AuditEvent
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.usecases.IsStayLoggedInEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.TrackAuditEventUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.CheckForceUpgradeUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.GetForceUpgradeAlertStatusUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeAlertStatus
import com.brivivio.zalratra.inappreview.domain.usecase.SetFirstLaunchTimestampUseCase
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetIsUserInOnboardingUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.usecases.StartAnalyticsSessionUseCase
import com.brivivio.zalratra.usecases.StopLoginTraceUseCase
import com.brivivio.zalratra.usecases.UpdatePerformanceMonitorDefaultAttributesUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Constructor parameters declared without val are used only while the object is built, in the
 * uiState initializer and the init block; those kept as private properties are also used by the
 * methods called later.
 */
internal class RootContentViewModel(
    darkModeEnabled: Boolean,
    checkForceUpgradeUseCase: CheckForceUpgradeUseCase,
    getForceUpgradeAlertStatusUseCase: GetForceUpgradeAlertStatusUseCase,
    getIsUserInOnboardingUseCase: GetIsUserInOnboardingUseCase,
    crossNavGraphNavigator: CrossNavGraphNavigator,
    private val logoutUserUseCase: LogoutUserUseCase,
    isStayLoggedInEnabledUseCase: IsStayLoggedInEnabledUseCase,
    setFirstLaunchTimestampUseCase: SetFirstLaunchTimestampUseCase,
    userSessionRepository: UserSessionRepository,
    private val trackAppInTheBackgroundAnalyticsUseCase: TrackAppInTheBackgroundAnalyticsUseCase,
    private val trackAuditEventUseCase: TrackAuditEventUseCase,
    private val stopBackgroundMessagesRefreshingUseCase: StopBackgroundMessagesRefreshingUseCase,
    private val trackSuccessLoginAnalyticsActionUseCase: TrackSuccessLoginAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val crashlyticsController: CrashlyticsController,
    updatePerformanceMonitorDefaultAttributesUseCase: UpdatePerformanceMonitorDefaultAttributesUseCase,
    startAnalyticsSessionUseCase: StartAnalyticsSessionUseCase,
    stopLoginTraceUseCase: StopLoginTraceUseCase,
    pctyPdfImageThumbnailCacheCleanupUseCase: PctyPdfImageThumbnailCacheCleanupUseCase,
) : ViewModel(), GlobalViewModel {

    /**
     * The root screens the uiState mapping below can produce; Loading is both the initial value
     * and the value while no destination exists.
     */
    interface UiState {
        data object Loading : UiState

        data object App : UiState

        data object Onboarding : UiState

        data class LoginWithParams(
            val userName: String,
            val companyId: String,
            val isOnboardingUser: Boolean
        ) : UiState

        data class Login(val message: LoginMessage?) : UiState

        data class LoginWebView(
            val url: String,
            val loginId: String?,
            val loginType: LoginType
        ) : UiState

        data object TermsOfUse : UiState

        data class NeedsUpdate(val isUserInOnboardingMode: Boolean) : UiState
    }


    /**
     * The two kinds of force-upgrade dialog; a null in forceUpgradeAlertUiState means no dialog is
     * shown.
     */
    sealed interface ForceUpgradeDialogUiState {
        data class AppUpgradeDialog(
            val remainingDaysToForceUpgrade: Long,
        ) : ForceUpgradeDialogUiState

        data class OsUpgradeDialog(
            val dueDate: String,
            val minOsVersion: String,
        ) : ForceUpgradeDialogUiState
    }

    /**
     * Holds the head of forceUpgradeAlertQueue, or null when the queue is empty; only
     * maybeShowNextDialog writes it.
     */
    private val _forceUpgradeAlertUiState =
        MutableStateFlow<ForceUpgradeDialogUiState?>(
            value = null,
        )
    val forceUpgradeAlertUiState = _forceUpgradeAlertUiState.asStateFlow()
    /**
     * Pending force-upgrade dialogs in arrival order; the first entry is the one on screen, and
     * entries leave only through onDialogDismissed.
     */
    private val forceUpgradeAlertQueue = mutableListOf<ForceUpgradeDialogUiState>()

    /**
     * combine emits only once both sources have emitted at least once, so Loading stays until
     * then; distinctUntilChanged skips repeated equal values. Example: destination MainApp with
     * onboarding true gives Onboarding, and if the flag later turns false the state becomes App
     * with no new navigation.
     */
    val uiState: StateFlow<UiState> = combine(
        crossNavGraphNavigator.destination.distinctUntilChanged(),
        getIsUserInOnboardingUseCase().distinctUntilChanged(),
    ) { navigateTo, isUserInOnboardingMode ->
        when (navigateTo) {
            is CrossNavGraphDestination.LoginRoot -> {
                UiState.Login(navigateTo.message)
            }

            is CrossNavGraphDestination.LoginWithParams -> {
                UiState.LoginWithParams(
                    userName = navigateTo.userName,
                    companyId = navigateTo.companyId,
                    isOnboardingUser = navigateTo.isOnboardingUser
                )
            }

            is CrossNavGraphDestination.ForceUpgrade -> {
                // The onboarding flag is carried into NeedsUpdate so the update screen knows which
                // mode the user is in.
                UiState.NeedsUpdate(isUserInOnboardingMode)
            }

            is CrossNavGraphDestination.MainApp -> {
                if (isUserInOnboardingMode) {
                    UiState.Onboarding
                } else {
                    UiState.App
                }
            }

            is CrossNavGraphDestination.LoginWebView -> {
                UiState.LoginWebView(navigateTo.url, navigateTo.loginId, navigateTo.loginType)
            }

            is CrossNavGraphDestination.TermsOfUse -> {
                UiState.TermsOfUse
            }

            // A null destination means nothing has been navigated to yet, which also keeps the
            // AppStart trace below waiting.
            null -> UiState.Loading
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = UiState.Loading,
        )

    init {
        launch {
            trackAppInTheBackgroundAnalyticsUseCase.observeUserSessionAnalyticsEvents()
        }
        launch {
            // forceRefresh = true asks for a fresh check on every construction of this view model.
            checkForceUpgradeUseCase(forceRefresh = true)
        }
        launch {
            // When stay-logged-in is off, the user is logged out each time this view model is
            // created, passing true to logoutUserUseCase.
            if (!isStayLoggedInEnabledUseCase()) {
                Logger.info(
                    "[RootContentViewModel]::[SLI is off -> logout user when reentering application]",
                    LogCategory.General,
                )
                logoutUserUseCase(true)
            }
        }
        launch {
            // Every LoggedIn or LoggedOut emission runs its handler again; Initializing is ignored
            // so neither set of side effects runs while the status is unknown.
            userSessionRepository.userAuthenticationStatus.collect { authenticationStatus ->
                when (authenticationStatus) {
                    is UserAuthenticationStatus.LoggedIn -> {
                        onUserLoggedIn()
                    }

                    is UserAuthenticationStatus.LoggedOut -> {
                        onUserLoggedOut()
                    }

                    is UserAuthenticationStatus.Initializing -> {
                        // no-op
                    }
                }
            }
        }
        launch {
            setFirstLaunchTimestampUseCase.invoke()
        }
        launch {
            // AppStart trace is completed once uiState leaves Loading.
            uiState.filter { it !is UiState.Loading }.first()
            PerformanceMonitor.completeTrace(trace = Trace.AppStart)
        }
        launch {
            pctyPdfImageThumbnailCacheCleanupUseCase()
        }
        // Both receive viewModelScope and run synchronously during construction, before any later
        // line of the init block.
        updatePerformanceMonitorDefaultAttributesUseCase(scope = viewModelScope)
        startAnalyticsSessionUseCase(scope = viewModelScope, darkModeEnabled = darkModeEnabled)

        //collection of force update alerts
        launch {
            // Null statuses are dropped; each alert is appended to the queue, so two alerts
            // arriving together are shown one after the other.
            getForceUpgradeAlertStatusUseCase()
                .filterNotNull()
                .collect {
                    when (it) {
                        is ForceUpgradeAlertStatus.ForceAppUpgradeAlert -> {
                            val dialogUiState =
                                ForceUpgradeDialogUiState.AppUpgradeDialog(
                                    remainingDaysToForceUpgrade = it.remainingDays
                                )
                            enqueueDialog(dialogUiState = dialogUiState)
                        }

                        is ForceUpgradeAlertStatus.ForceOsUpgradeAlert -> {
                            val dialogUiState =
                                ForceUpgradeDialogUiState.OsUpgradeDialog(
                                    dueDate = it.dueDate,
                                    minOsVersion = it.minOsVersion,
                                )
                            enqueueDialog(dialogUiState = dialogUiState)
                        }
                    }
                }
        }
        stopLoginTraceUseCase(scope = viewModelScope)
    }

    /**
     * Leaving the terms screen backwards logs the user out, here without the true argument passed
     * in the init block.
     */
    fun onTermsAndConditionsScreenRootNavigateBack() {
        launch { logoutUserUseCase.invoke() }
    }

    /**
     * Sets the crash-report user id from each non-null session as companyCode/employeeId, for
     * example company "AB1" and employee "42" give "AB1/42"; the collector lives in
     * viewModelScope.
     */
    private fun observeCrashlyticsUserId() {
        getUserSessionUseCase.userSessionChangedFlow
            .filterNotNull()
            .onEach { userSession ->
                val crashlyticsUserId = "${userSession.companyCode}/${userSession.employeeId}"
                crashlyticsController.setUserId(crashlyticsUserId)
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * Called from the authentication status collector for each LoggedIn emission; records the
     * login and starts the crash-report id collector.
     */
    internal fun onUserLoggedIn() {
        Logger.debug("RootContentViewModel#onUserLoggedIn", LogCategory.General)

        onTrackFrictionlessLogin()
        observeCrashlyticsUserId()
    }

    /**
     * Stops background message refreshing and clears the crash-report user id with null, undoing
     * what onUserLoggedIn set.
     */
    internal fun onUserLoggedOut() {
        Logger.debug(message = "RootContentViewModel#onUserLoggedOut", category = LogCategory.General)

        stopBackgroundMessagesRefreshingUseCase.invoke()
        crashlyticsController.setUserId(userId = null)
    }

    /**
     * Always reports a Frictionless login; userType is null when getUserSessionUseCase returns no
     * session. The analytics event is tracked before the audit event.
     */
    private fun onTrackFrictionlessLogin() {
        launch {
            val loginType = LoginType.Frictionless
            val userSession = getUserSessionUseCase()
            val analyticsEvent = LoginAnalyticsEvent.createUserLoggedIn(
                loginType = loginType,
                userType = userSession?.userType,
            )
            trackSuccessLoginAnalyticsActionUseCase(analyticsEvent)
            trackAuditEventUseCase(AuditEvent.FrictionlessLoginSuccess)
        }
    }

    /**
     * Appends the dialog; if the queue was empty it becomes visible at once, otherwise it waits
     * behind the one shown.
     */
    fun enqueueDialog(dialogUiState: ForceUpgradeDialogUiState) {
        forceUpgradeAlertQueue.add(dialogUiState)
        maybeShowNextDialog()
    }

    /**
     * Removes the dialog on screen, a no-op on an empty queue, then shows the next. Example: queue
     * [A, B] shows A; dismiss gives [B] showing B; dismiss again gives [] and null.
     */
    fun onDialogDismissed() {
        forceUpgradeAlertQueue.removeFirstOrNull()
        maybeShowNextDialog()
    }

    private fun maybeShowNextDialog() {
        val nextDialog = forceUpgradeAlertQueue.firstOrNull()
        // Writes only when the head differs; data classes compare by value, so an equal dialog
        // queued right behind the shown one produces no new emission.
        if (_forceUpgradeAlertUiState.value != nextDialog) {
            _forceUpgradeAlertUiState.value = nextDialog
        }
    }

}
