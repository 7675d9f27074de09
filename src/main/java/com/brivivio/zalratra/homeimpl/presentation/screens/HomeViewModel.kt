package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationSource
import com.brivivio.zalratra.homeimpl.domain.usecase.GetHomeDataUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.GetPunchSenderEventsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.IsTlmHealthyUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
internal class HomeViewModel @Suppress("LongParameterList") constructor(
    private val getHomeDataUseCase: GetHomeDataUseCase,
    private val refreshHomeDataUseCase: RefreshHomeDataUseCase,
    private val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    private val reloadNotificationCountUseCase: ReloadNotificationCountUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyUseCase: IsTlmHealthyUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val canGiveRecognitionUseCase: CanGiveRecognitionUseCase,
    private val getPunchSenderEventsUseCase: GetPunchSenderEventsUseCase,
    private val syncPendingPunchesUseCase: SyncPendingPunchesUseCase,
    private val refreshPunchCardUseCase: RefreshPunchCardUseCase,
    private val w2Repository: W2Repository,
    private val userSettingsRepository: UserSettingsRepository,
    private val isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase,
    private val isAccountSwitchEnabledUseCase: IsAccountSwitchEnabledUseCase,
    private val getAiAssistantStateUseCase: GetAiAssistantStateUseCase,
    private val punchResultToSnackbarMapper: PunchResultToSnackbarMapper,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val timeProvider: TimeProvider,
    getPunchResultEventsUseCase: GetPunchResultEventsUseCase,
) : ViewModel(), HomeScreenContract, UserSessionViewModel {

    private var canGiveRecognition = false
    private var isRnRAvailable = false
    private var refreshPunchCardJob: Job? = null

    // Only this class writes the state; the screen sees the read-only view.
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // One-off events such as snackbars and the notification-permission request go here rather than
    // into uiState.
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Read once at construction; the use case itself is not kept as a field.
    val punchResultEvent: SharedFlow<PunchResult> = getPunchResultEventsUseCase()

    // Stays Unknown until a celebration source is assigned.
    private var celebrationSource: CelebrationSource = CelebrationSource.Unknown

    // Re-entry re-checks account-switch visibility and refreshes with the default forceRefresh,
    // unlike the forced refresh the first load makes in init.
    override fun onScreenReenter() {
        resolveAccountSwitchVisibility()
        refreshAllContent()
    }

    override fun onPunchResultEventReceived(event: PunchResult) {
        launch {
            // With async punch disabled, punch results never produce a snackbar from this path.
            if (!isAsyncPunchEnabledUseCase()) return@launch

            // Rejected punches get no snackbar here.
            if (event is PunchResult.Rejected) return@launch

            // A snackbar needs both a type and a message; if the mapper gives null for either, the
            // event is dropped silently.
            val snackbarType = punchResultToSnackbarMapper.mapPunchResultToSnackbarType(event) ?: return@launch
            val snackbarMessage =
                punchResultToSnackbarMapper.mapPunchResultToSnackbarMessage(event)
                    ?: return@launch

            _uiEvent.send(
                UiEvent.ShowSnackBar(
                    snackbarMessage,
                    snackbarType
                )
            )
        }
    }

    // Home data and connectivity are observed before the first forced refresh runs, and emergency
    // mode only after it.
    init {
        observeHomeData()
        observeInternetConnection()

        homeAnalyticsTracker.trackScreenPresentation()
        // Launched so init does not wait on the punch-menu availability check before continuing.
        viewModelScope.launch {
            homeAnalyticsTracker.trackPunchCardPresentation(isMenuItemAvailableUseCase(Claim.Punch))
        }
        trackTimeOffCardPresentation()
        trackPromotedContentPresentation()
        trackCalendarCardPresentation()
        resolveAccountSwitchVisibility()

        // The first load forces a refresh; later loads from onScreenReenter do not.
        refreshAllContent(forceRefresh = true)
        observeEmergencyMode()

        // The stored flag is checked each time the view model is created, so the request is sent
        // again until the repository reports it as requested.
        launch {
            if (!userSettingsRepository.isNotificationPermissionRequested()) {
                _uiEvent.send(UiEvent.RequestNotificationPermissions)
            }
        }

        observeTaxBannerVisibility()
        observeInAppUpdateBadgeVisibility()
        observeAiAssistantState()
        observeChatState()
        observePromotedContentAnimationState()
    }

}
