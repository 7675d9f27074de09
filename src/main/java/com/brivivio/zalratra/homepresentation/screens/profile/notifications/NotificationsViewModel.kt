/*
 * Backs the notification preferences screen. It loads the email settings from the repository,
 * mirrors the repository's state flow into the toggle values of UiState, saves toggle changes and
 * records analytics, and sends one-off navigation events through a channel. Creating the view
 * model starts the availability check, the first load and the state collection. ScreenState begins
 * as Loading and moves to Content or Error, while a pull-to-refresh passes through Refreshing. A
 * new email save cancels the previous save coroutine.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.homedata.repository.NotificationsSettingsRepository
import com.brivivio.zalratra.homedata.repository.NotificationsSettingsRepository.NotificationsState
import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedomain.model.NotificationPreferencesAnalyticsEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job

class NotificationsViewModel(
    private val userSessionRepository: UserSessionRepository,
    private val userProfileRepository: UserProfileRepository,
    private val notificationsSettingsRepository: NotificationsSettingsRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * refreshState reads this to handle a failure: Loading turns into Error, while Refreshing or
     * Content stays Content and an error dialog is shown.
     */
    sealed interface ScreenState {
        data object Loading : ScreenState

        data object Refreshing : ScreenState

        data object Content : ScreenState

        data object Error : ScreenState
    }

    /**
     * The push toggle starts checked until onScreenEnterOrReenter reports the real value, and the
     * personal email toggle stays disabled until refreshAvailability finds a personal email.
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

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data object OpenNotificationSettings : UiEvent
    }

    /**
     * Holds the latest save so that a quick second toggle change cancels the unfinished first one.
     */
    private var savingJob: Job? = null

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState = _screenState.asStateFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel is a rendezvous channel, so send suspends until a collector takes the
     * event, and receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        refreshAvailability()
        refreshState()

        trackAnalyticsActionUseCase(NotificationPreferencesAnalyticsEvent.screenPresentation)

        // The email toggles get their checked values only from this flow, because the change
        // handlers never set them directly.
        notificationsSettingsRepository.state.onEach { notificationsState ->
            _uiState.update { uiState ->
                uiState.copy(
                    isWorkEmailToggleChecked = notificationsState.workEmailEnabled,
                    isPersonalEmailToggleChecked = notificationsState.personalEmailEnabled
                )
            }
        }.launchIn(viewModelScope)
    }

    fun onRefresh() {
        _screenState.update { ScreenState.Refreshing }
        refreshState()
    }

    fun onRetryButtonClick() {
        _screenState.update { ScreenState.Loading }
        refreshState()
    }

    /**
     * Nothing is saved here. The checked value goes only to analytics, and the toggle's state
     * comes back through onScreenEnterOrReenter.
     */
    fun onPushNotificationsCheckedChange(checked: Boolean) {
        launch {
            trackAnalyticsActionUseCase(
                NotificationPreferencesAnalyticsEvent.createPushNotificationsValueChanged(
                    checked
                )
            )

            _uiEvent.send(UiEvent.OpenNotificationSettings)
        }
    }

    fun onWorkEmailCheckedChange(checked: Boolean) {
        trackAnalyticsActionUseCase(
            NotificationPreferencesAnalyticsEvent.createWorkEmailValueChanged(checked)
        )

        // setState takes both flags, so the new work value is paired with the current personal
        // value. For example, with personal checked, switching work on saves (true, true).
        val notificationsState = NotificationsState(
            workEmailEnabled = checked,
            personalEmailEnabled = uiState.value.isPersonalEmailToggleChecked
        )
        saveNotificationsState(notificationsState)
    }

    fun onPersonalEmailCheckedChange(checked: Boolean) {
        trackAnalyticsActionUseCase(
            NotificationPreferencesAnalyticsEvent.createPersonalEmailValueChanged(checked)
        )

        // Mirrors onWorkEmailCheckedChange: the current work value is kept and only the personal
        // flag changes.
        val notificationsState = NotificationsState(
            workEmailEnabled = uiState.value.isWorkEmailToggleChecked,
            personalEmailEnabled = checked
        )
        saveNotificationsState(notificationsState)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(NotificationPreferencesAnalyticsEvent.backButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Same navigation as onBackButtonClick, but no analytics event is recorded.
     */
    fun onBack() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    private fun refreshState() {
        launch {
            val result = notificationsSettingsRepository.refreshState()

            // On success the screen shows Content. On failure the exception is non-null and the
            // branch below chooses the next state.
            if (result.isSuccess) {
                _screenState.value = ScreenState.Content
            }

            val exception = result.exceptionOrNull()

            if (exception != null) {
                // A failed first load shows the error screen; a failed refresh keeps the content and shows a dialog
                _screenState.value = if (_screenState.value is ScreenState.Loading) {
                    ScreenState.Error
                } else {
                    _uiState.update { uiState ->
                        uiState.copy(isErrorDialogVisible = true)
                    }
                    ScreenState.Content
                }
            }
        }
    }

    private fun refreshAvailability() {
        launch {
            // Both lookups run at the same time, and the toggles are updated only after both have
            // returned.
            val userSessionDeferred = async { userSessionRepository.getUserSession() }
            val userProfileDeferred = async { userProfileRepository.getCachedUserProfile() }

            val userSession = userSessionDeferred.await()
            val userProfile = userProfileDeferred.await()

            // A null session, a null email or a blank email such as "  " all give false, which
            // disables the toggle.
            val canEnableWorkEmail = !userSession?.email.isNullOrBlank()
            val canEnablePersonalEmail = !userProfile?.personal?.homeContact?.email.isNullOrBlank()

            _uiState.update { uiState ->
                uiState.copy(
                    isWorkEmailToggleEnabled = canEnableWorkEmail,
                    isPersonalEmailToggleEnabled = canEnablePersonalEmail
                )
            }
        }
    }

    private fun saveNotificationsState(notificationsState: NotificationsState) {
        savingJob?.cancel()
        savingJob = launch {
            val result = notificationsSettingsRepository.setState(notificationsState)
            val exception = result.exceptionOrNull()

            // Only the error dialog is raised here, and the toggles are not reverted by this
            // method.
            if (exception != null) {
                _uiState.update { uiState ->
                    uiState.copy(isErrorDialogVisible = true)
                }
            }
        }
    }

    /**
     * The caller supplies the push permission state each time the screen is entered, which
     * includes returning from the settings opened by OpenNotificationSettings.
     */
    fun onScreenEnterOrReenter(areNotificationsEnabled: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(isPushNotificationsToggleChecked = areNotificationsEnabled)
        }
    }

    /**
     * Hides the dialog only, so screenState keeps whatever refreshState last set.
     */
    fun onErrorDialogCloseButtonClick() {
        _uiState.update { uiState ->
            uiState.copy(isErrorDialogVisible = false)
        }
    }
}
