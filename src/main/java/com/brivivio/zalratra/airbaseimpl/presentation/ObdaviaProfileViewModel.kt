/*
 * Drives the profile screen: it fetches the user profile, follows employee records and
 * connectivity, and turns screen actions into analytics calls, navigation events and logout. Fetch
 * results and records meet in uiData, which combine merges with the debug, update and
 * logout-dialog flags into the single uiState the screen reads. Fetches are capped by a retry
 * counter that only a reconnect resets. One-shot actions travel through _uiEvent rather than
 * state.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.environment.isDebugBuild
import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.profile.domain.analytics.ProfileAnalyticsEvent
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Fetch budget per reset. Init spends one attempt, so one failure gives DataFetchFailure. One
 * retry click spends the second, and its failure gives RetryCountExceedFailure. Later retry clicks
 * do nothing until the device comes back online.
 */
private const val PROFILE_FETCH_RETRY_COUNT_MAX = 2

internal class ObdaviaProfileViewModel(
    private val getEmployeeRecordUseCase: GetEmployeeRecordUseCase,
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
    private val launchInAppUpdateUseCase: LaunchInAppUpdateUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    isInAppUpdateAvailableUseCase: IsInAppUpdateAvailableUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val markInAppUpdateSeenUseCase: MarkInAppUpdateSeenUseCase,
    private val isAccountSwitchEnabledUseCase: IsAccountSwitchEnabledUseCase,
    private val fetchUserProfileUseCase: FetchUserProfileUseCase
) : ViewModel(), UserSessionViewModel, ObdaviaProfileScreenContract {

    /**
     * Cancelled before each new fetch, so only the latest fetch writes to uiData.
     */
    private var fetchDataJob: Job? = null
    /**
     * Counts fetch attempts since init or the last reconnect; toErrorState reads it after the
     * increment.
     */
    private var retryCount = 0

    /**
     * Set once in init and never changed afterwards.
     */
    private val isDebugMenuAvailable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isLogoutDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Stays null until a fetch fails or an employee record arrives. The success update only copies
     * an existing UiData, so it leaves null as null, and null shows as Loading.
     */
    private val uiData = MutableStateFlow<UiData?>(null)

    /**
     * Carries one-shot events such as navigation, which must not replay the way state would.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * distinctUntilChanged stops a repeated true from marking the update as seen again within one
     * collection.
     */
    private val isUpdateVisible: Flow<Boolean> =
        isInAppUpdateAvailableUseCase()
            .distinctUntilChanged()
            .onEach { if (it) markInAppUpdateSeenUseCase() }

    /**
     * combine emits only after all four flows have emitted. Until then, the default UiState()
     * stands. useAccountSwitchCard is read again on each recombination rather than observed.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            uiData,
            isDebugMenuAvailable,
            isUpdateVisible,
            isLogoutDialogVisible
        ) { data, debugMenuAvailable, updateVisible, logoutDialogVisible ->
            UiState(
                userProfile = data?.toUiState() ?: UserProfileUiState.Loading,
                error = data?.error,
                isDebugMenuAvailable = debugMenuAvailable,
                isUpdateVisible = updateVisible,
                isLogoutDialogVisible = logoutDialogVisible,
                useAccountSwitchCard = isAccountSwitchEnabledUseCase()
            )
        },
        UiState()
    )

    /**
     * The screen-presentation event is tracked once per view model. The first fetch is started
     * before the employee record collection and the connectivity observation begin.
     */
    init {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.screenPresentation)
        isDebugMenuAvailable.value = isDebugMenuAvailable()
        fetchData()
        observeInternetConnection()
        collectEmployeeRecord()
    }

//region [ Init ]

    private fun fetchData() {
        // Once retryCount reaches the max, this returns silently, including for retry clicks.
        if (retryCount < PROFILE_FETCH_RETRY_COUNT_MAX) {
            retryCount++

            fetchDataJob?.cancel()
            // A failure keeps any profile already shown and only attaches the error. That way,
            // cached data stays visible next to the error.
            fetchDataJob = launch {
                fetchUserProfileUseCase.fetchUserProfile()
                    .onFailure { e ->
                        uiData.value = UiData(
                            profile = uiData.value?.profile,
                            error = toErrorState(e)
                        )
                    }
                    .onSuccess {
                        // Success only clears the error. The profile itself arrives through the
                        // employee record flow, and a null uiData stays null, so the screen stays
                        // Loading.
                        uiData.update { currentUiData ->
                            currentUiData?.copy(error = null)
                        }
                    }
            }
        }
    }

    /**
     * Null records are skipped. The first non-null record creates UiData with no error. Later
     * records replace only the profile, so an error from a failed fetch survives.
     */
    private fun collectEmployeeRecord() {
        viewModelScope.launch {
            getEmployeeRecordUseCase.getEmployeeRecord().collect { data ->
                data?.let {
                    uiData.update { currentUiData ->
                        currentUiData?.copy(
                            profile = data.toUserProfile(),
                        ) ?: UiData(profile = data.toUserProfile(), error = null)
                    }
                }
            }
        }
    }

    /**
     * Only imageUrl is derived: it combines the selected API environment's image base URL with
     * imageId. Every other field is copied as is.
     */
    private fun EmployeeRecord.toUserProfile(): ObdaviaUserProfile {
        return ObdaviaUserProfile(
            title = jobTitle,
            companyName = company,
            initials = initials,
            imageUrl = createImageUrl(getSelectedApiEnvironmentUseCase.getImageBaseUrl(), imageId),
            name = name,
            pronouns = pronoun
        )
    }

    /**
     * The first emitted value is dropped. Each later true restores the full fetch budget and
     * fetches again, while false values are ignored.
     */
    private fun observeInternetConnection() {
        isOnlineUseCase()
            .drop(1) // Skip the first value
            .onEach {
                if (it) {
                    retryCount = 0
                    fetchData()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The profile may be null here: a fetch that fails before any record arrives creates UiData
     * with no profile. The screen then leaves Loading with an empty profile plus the error.
     */
    private fun UiData.toUiState(): UserProfileUiState {
        return UserProfileUiState.Loaded(
            profile = profile
        )
    }

    /**
     * True if any of the three holds: a debug build, a demo build, or the DebugMenu toggle.
     */
    private fun isDebugMenuAvailable(): Boolean {
        return isDebugBuild() ||
            isDemoBuild() ||
            isToggleFeatureEnabledUseCase(FeatureToggleType.DebugMenu)
    }

    /**
     * A missing connection always maps to NetworkFailure, whatever the count. For other errors, a
     * retryCount of 1 gives DataFetchFailure and 2 gives RetryCountExceedFailure.
     */
    private fun toErrorState(e: Throwable): ProfileApiFetchError =
        if (e is NoInternetConnectionError) {
            ProfileApiFetchError.NetworkFailure
        } else if (retryCount < PROFILE_FETCH_RETRY_COUNT_MAX) {
            ProfileApiFetchError.DataFetchFailure
        } else ProfileApiFetchError.RetryCountExceedFailure

//endregion

//region [ UI Actions ]

    override fun onUpdateButtonClick(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        launch { updateApp(resultLauncher) }
    }

    /**
     * Any failure result from the update launch is reported through onUpdateFailure.
     */
    private fun updateApp(resultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        launch {
            launchInAppUpdateUseCase(resultLauncher = resultLauncher)
                .onFailure { onUpdateFailure() }
        }
    }

    /**
     * Sent as an event, so the error shows once rather than persisting in state.
     */
    override fun onUpdateFailure() {
        launch { _uiEvent.send(UiEvent.ShowUpdateFailedError) }
    }

    /**
     * Subject to the same fetch budget; it does nothing once the budget is spent.
     */
    override fun onRetryButtonClick() {
        fetchData()
    }

    /**
     * Dismisses the error while keeping the profile. A null uiData stays null.
     */
    override fun onCloseButtonClick() {
        uiData.update { currentUiData ->
            currentUiData?.copy(error = null)
        }
    }

    /**
     * This and the other item handlers below track their analytics event before sending the
     * matching navigation event.
     */
    override fun onSettingsItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.settingsButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToSettings) }
    }

    override fun onNotificationPreferencesItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.notificationPreferencesButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToNotificationPreferences) }
    }

    override fun onAboutItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.aboutButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToAbout) }
    }

    override fun onFeedbackItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.feedbackButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToFeedback) }
    }

    override fun onTermsOfUseItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.termsOfUseButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToTermsOfUse) }
    }

    override fun onAccountDeletionItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.accountDeletionButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToAccountDeletion) }
    }

    override fun onEsignAgreementItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.esignAgreementButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToESign) }
    }

    /**
     * Unlike the other item handlers, this one tracks no analytics event.
     */
    override fun onLoginAndSecurityItemClick() {
        launch { _uiEvent.send(UiEvent.NavigateToLoginAndSecurity) }
    }

    override fun onRateAppItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.rateOurAppButtonTapped)
        // The screen receives the store listing as a market-scheme URI to open.
        launch { _uiEvent.send(UiEvent.NavigateToUrl("market://details?id=com.brivivio.zalratra")) }
    }

    /**
     * Only shows the confirmation dialog. The logout itself waits for onLogoutDialogButtonClick.
     */
    override fun onLogoutItemClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.logoutButtonTapped)
        isLogoutDialogVisible.value = true
    }

    /**
     * The dialog is hidden before logout starts.
     */
    fun onLogoutDialogButtonClick() {
        isLogoutDialogVisible.value = false
        launch { logoutUserUseCase(true) }
    }

    fun onLogoutDialogDismiss() {
        isLogoutDialogVisible.value = false
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Only tracks analytics; it sends no event and changes no state.
     */
    fun onAccountSwitchCardClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.companySwitcherCardTapped)
    }

//endregion

//region [ Data Models ]

    internal data class UiData(
        val profile: ObdaviaUserProfile?,
        val error: ProfileApiFetchError?
    )

    /**
     * These defaults are also the initial uiState before combine first emits.
     */
    data class UiState(
        val userProfile: UserProfileUiState = UserProfileUiState.Loading,
        val error: ProfileApiFetchError? = null,
        val isDebugMenuAvailable: Boolean = false,
        val isUpdateVisible: Boolean = false,
        val isLogoutDialogVisible: Boolean = false,
        val useAccountSwitchCard: Boolean = false
    )

    /**
     * Loading means uiData is still null. Loaded appears as soon as either a record or a fetch
     * error creates UiData.
     */
    sealed interface UserProfileUiState {
        data class Loaded(val profile: ObdaviaUserProfile?) : UserProfileUiState
        data object Loading : UserProfileUiState
    }

    data class ObdaviaUserProfile(
        val title: String?,
        val companyName: String?,
        val initials: String?,
        val imageUrl: String?,
        val name: String?,
        val pronouns: String?
    )

    /**
     * Each event is sent through _uiEvent and handled once by the screen.
     */
    sealed interface UiEvent : PctyUiEvent {

        data object NavigateToSettings : UiEvent
        data object NavigateToNotificationPreferences : UiEvent
        data object NavigateToAbout : UiEvent
        data object NavigateToFeedback : UiEvent
        data object NavigateToTermsOfUse : UiEvent
        data object NavigateToAccountDeletion : UiEvent
        data object NavigateToESign : UiEvent
        data object NavigateToLoginAndSecurity : UiEvent
        data object NavigateUp : UiEvent
        data object ShowUpdateFailedError : UiEvent
        data class NavigateToUrl(val url: String) : UiEvent
    }

//endregion
}
