/*
 * Drives a notification-preferences screen by loading the saved email preferences through the
 * repository and mirroring the repository's state flow into the email toggles' checked flags. It
 * also decides whether each email toggle is enabled, based on the session email and the cached
 * profile's personal email. Screen status (Loading, Content, Refreshing, Error) lives in one
 * StateFlow, toggle and dialog flags in another, and navigation events go through a channel. Email
 * toggle changes are written back through the repository, and a new save cancels the one still
 * running. The push toggle only asks the UI to open system settings.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profileimpl.domain.analytics.NotificationPreferencesAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository.NotificationsState
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class NotificationPreferencesViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts as Loading, so a failure on the very first refresh shows the Error screen instead of
     * the error dialog.
     */
    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Holds the running save so that a newer toggle change can cancel it before starting its own.
     */
    private var savingJob: Job? = null

    init {
        collectAvailability()
        refreshState()
        trackAnalyticsActionUseCase(NotificationPreferencesAnalyticsEvent.screenPresentation)
        // The handlers below never set the email checked flags themselves, so these flags change
        // only when the repository's state emits.
        notificationPreferencesRepository.state
            .onEach { notificationsState ->
                _uiState.update {
                    it.copy(
                        isWorkEmailToggleChecked = notificationsState.workEmailEnabled,
                        isPersonalEmailToggleChecked = notificationsState.personalEmailEnabled,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The push flag comes from the caller each time the screen is entered or re-entered, because
     * this class does not read the system setting itself.
     */
    fun onScreenEnterOrReenter(areNotificationsEnabled: Boolean) {
        _uiState.update { it.copy(isPushNotificationsToggleChecked = areNotificationsEnabled) }
    }

    fun onRefresh() {
        // Using Refreshing rather than Loading means a failed refresh keeps the content and only
        // opens the error dialog.
        _screenState.update { ScreenState.Refreshing }
        refreshState()
    }

    fun onRetryButtonClick() {
        // Resetting to Loading sends a repeated failure back to the Error screen instead of the
        // dialog.
        _screenState.update { ScreenState.Loading }
        refreshState()
    }

    fun onPushNotificationsCheckedChange(checked: Boolean) {
        launch {
            trackAnalyticsActionUseCase(
                NotificationPreferencesAnalyticsEvent.createPushNotificationsValueChanged(checked)
            )
            _uiEvent.send(UiEvent.OpenNotificationSettings)
        }
    }

    fun onWorkEmailCheckedChange(checked: Boolean) {
        trackAnalyticsActionUseCase(
            NotificationPreferencesAnalyticsEvent.createWorkEmailValueChanged(checked)
        )
        // Sends the whole state: the new work value plus the personal flag as currently shown. For
        // example, with personal checked, switching work on saves work=true and personal=true.
        saveNotificationsState(
            NotificationsState(
                workEmailEnabled = checked,
                personalEmailEnabled = uiState.value.isPersonalEmailToggleChecked,
            )
        )
    }

    fun onPersonalEmailCheckedChange(checked: Boolean) {
        trackAnalyticsActionUseCase(
            NotificationPreferencesAnalyticsEvent.createPersonalEmailValueChanged(checked)
        )
        // Same as the work handler, but it keeps the shown work flag and replaces the personal
        // one.
        saveNotificationsState(
            NotificationsState(
                workEmailEnabled = uiState.value.isWorkEmailToggleChecked,
                personalEmailEnabled = checked,
            )
        )
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(NotificationPreferencesAnalyticsEvent.backButtonTapped)
        // The event is sent inside a coroutine because the channel send suspends.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onErrorDialogCloseButtonClick() {
        _uiState.update { it.copy(isErrorDialogVisible = false) }
    }

    fun onBack() {
        // Navigates like the back button but tracks no analytics event.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    private fun refreshState() {
        launch {
            // Success moves both Loading and Refreshing to Content. A failure from Refreshing or
            // Content sets the dialog flag and ends in Content.
            notificationPreferencesRepository.refreshState()
                .onSuccess { _screenState.value = ScreenState.Content }
                .onFailure {
                    // A failed initial load shows the error screen; otherwise keep the content and show the error dialog
                    _screenState.value = if (_screenState.value is ScreenState.Loading) {
                        ScreenState.Error
                    } else {
                        _uiState.update { it.copy(isErrorDialogVisible = true) }
                        ScreenState.Content
                    }
                }
        }
    }

    private fun collectAvailability() {
        // Combine waits until both flows have emitted, then recomputes on every later emission
        // from either one. A toggle is enabled only when its email is present and not blank.
        combine(
            getUserSessionUseCase.getUserSessionFlow(),
            userProfileRepository.cachedUserProfile,
        ) { userSession, userProfile ->
            val workEmail = userSession?.email
            val personalEmail = userProfile?.personal?.homeContact?.email
            _uiState.update {
                it.copy(
                    isWorkEmailToggleEnabled = !workEmail.isNullOrBlank(),
                    isPersonalEmailToggleEnabled = !personalEmail.isNullOrBlank(),
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun saveNotificationsState(notificationsState: NotificationsState) {
        // Cancels the earlier save, so quick successive taps leave only the latest requested state
        // being written.
        savingJob?.cancel()
        savingJob = launch {
            notificationPreferencesRepository.setState(notificationsState)
                .onFailure {
                    // The checked flags are not rolled back here. They keep whatever the
                    // repository state last emitted.
                    _uiState.update {
                        it.copy(isErrorDialogVisible = true)
                    }
                }
        }
    }

    sealed interface ScreenState {
        data object Loading : ScreenState
        data object Content : ScreenState
        data object Refreshing : ScreenState
        data object Error : ScreenState
    }

    /**
     * The defaults apply until the first emissions arrive: push is checked, the work toggle is
     * enabled, and the personal toggle is disabled until the profile shows a personal email.
     */
    data class UiState(
        val isPushNotificationsToggleChecked: Boolean = true,
        val isWorkEmailToggleChecked: Boolean = false,
        val isWorkEmailToggleEnabled: Boolean = true,
        val isPersonalEmailToggleChecked: Boolean = false,
        val isPersonalEmailToggleEnabled: Boolean = false,
        val isErrorDialogVisible: Boolean = false,
        val isDisabledPersonalEmailDialogVisible: Boolean = false,
        val isDisabledWorkEmailDialogVisible: Boolean = false,
    )

    /**
     * Each event is sent once through the channel, for the UI to act on.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object OpenNotificationSettings : UiEvent
        data object NavigateUp : UiEvent
    }
}
