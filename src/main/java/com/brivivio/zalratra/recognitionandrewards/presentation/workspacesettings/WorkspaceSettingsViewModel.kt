/*
 * Backs a workspace settings screen by loading whether the user has direct reports and the
 * workspace settings, merging both with an error message into one UI state, and writing user edits
 * back through the repository. Three mutable flows feed a combine that derives Loading, Loaded or
 * Error, so every change to any of them produces a new state. Init fetches user info before
 * settings, and retry fetches user info again only when it is still missing. An edit shows at once
 * and is rolled back with an error message if the update fails; on success, one analytics event is
 * sent for each changed field.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.domain.model.WorkspaceSettings
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.WorkspaceSettingsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WorkspaceSettingsRepository
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class WorkspaceSettingsViewModel(
    private val workspaceSettingsRepository: WorkspaceSettingsRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase
) : ViewModel(), UserSessionViewModel {
    /**
     * Null means user info has not loaded or its fetch failed; onRetry uses this to decide whether
     * to fetch it again.
     */
    private val hasDirectReportsState = MutableStateFlow<Boolean?>(null)
    private val workspaceSettingsState = MutableStateFlow<WorkspaceSettings?>(null)
    private val errorMessageState = MutableStateFlow<UiText?>(null)
    /**
     * Loaded settings take precedence over an error, so a failed update shows its message on top
     * of loaded content. Error is used only when no settings exist, and Loading covers the
     * remaining case.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            hasDirectReportsState,
            workspaceSettingsState,
            errorMessageState
        ) { hasDirectReports, workspaceSettings, errorMessage ->
            when {
                workspaceSettings != null -> UiState.Loaded(
                    hasDirectReports = hasDirectReports == true,
                    workspaceSettings = workspaceSettings,
                    errorMessage = errorMessage
                )
                errorMessage != null -> UiState.Error(errorMessage)
                else -> UiState.Loading
            }
        },
        UiState.Loading
    )

    /**
     * One-off navigation events go through a channel so they are not replayed the way the state
     * flow is.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Both fetches run in sequence in the same coroutine, so user info is requested before
        // settings.
        launch {
            fetchUserInfo()
            fetchWorkplaceSettings()
        }
        // Screen presentation is tracked right away and does not wait for either fetch.
        trackAnalyticsActionUseCase(WorkspaceSettingsAnalyticsEvent.screenPresentation)
    }

    fun onRetry() {
        // Clearing the error first moves the state from Error to Loading while the retry is in
        // flight.
        errorMessageState.value = null
        launch {
            if (hasDirectReportsState.value == null) {
                fetchUserInfo()
            }
            fetchWorkplaceSettings()
        }
    }

    fun onErrorDialogButtonClick() {
        // With settings loaded, this drops the message from Loaded; without settings, the state
        // falls back to Loading.
        errorMessageState.value = null
    }

    fun onBackButtonClick() {
        launch {
            trackAnalyticsActionUseCase(WorkspaceSettingsAnalyticsEvent.backButtonTapped)
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onSettingsChanged(settings: WorkspaceSettings) {
        // Read before the coroutine starts, so it serves both as the rollback target and as the
        // base for the analytics diff.
        val originalWorkspaceSettings = workspaceSettingsState.value
        // Edits made before the settings load, and edits equal to the current settings, are
        // ignored.
        if (originalWorkspaceSettings == null || originalWorkspaceSettings == settings) {
            return
        }

        launch {
            // The change is applied before the repository call so the screen reflects it without
            // waiting.
            workspaceSettingsState.update { settings }

            val result = workspaceSettingsRepository.updateWorkspaceSettings(
                originalSettings = originalWorkspaceSettings,
                updatedSettings = settings
            )

            if (result.isSuccess) {
                // Each field is compared on its own, so one edit that changes several fields sends
                // several events.
                compareAndTrack(
                    newSetting = settings.isNotificationsEnabledForDirectReports,
                    oldSetting = originalWorkspaceSettings.isNotificationsEnabledForDirectReports,
                    event = { isEnabled ->
                        WorkspaceSettingsAnalyticsEvent
                            .createNotifyMeWhenDirectReportRecognized(isEnabled)
                    }
                )
                compareAndTrack(
                    newSetting = settings.isShareBirthdaysEnabled,
                    oldSetting = originalWorkspaceSettings.isShareBirthdaysEnabled,
                    event = { isEnabled ->
                        WorkspaceSettingsAnalyticsEvent.createCelebrateMyBirthdayTapped(isEnabled)
                    }
                )
                compareAndTrack(
                    newSetting = settings.birthdayVisibility,
                    oldSetting = originalWorkspaceSettings.birthdayVisibility,
                    event = { birthdayVisibility ->
                        WorkspaceSettingsAnalyticsEvent
                            .createCelebrateMyBirthdayVisibilityTapped(birthdayVisibility.name)
                    }
                )
                compareAndTrack(
                    newSetting = settings.isShareAnniversaryEnabled,
                    oldSetting = originalWorkspaceSettings.isShareAnniversaryEnabled,
                    event = { isShared ->
                        WorkspaceSettingsAnalyticsEvent
                            .createCelebrateMyAnniversaryTapped(isShared)
                    }
                )
                compareAndTrack(
                    newSetting = settings.anniversaryVisibility,
                    oldSetting = originalWorkspaceSettings.anniversaryVisibility,
                    event = { anniversaryVisibility ->
                        WorkspaceSettingsAnalyticsEvent
                            .createCelebrateMyAnniversaryVisibilityTapped(anniversaryVisibility.name)
                    }
                )
            }

            // Show the error and roll back to the settings before the change
            result.onFailure { e ->
                errorMessageState.update {
                    e.toMessage()
                }
                // Restores the captured pre-edit value, which undoes the optimistic update made
                // above.
                workspaceSettingsState.update { originalWorkspaceSettings }
            }
        }
    }

    /**
     * Sends an event only when the new value is non-null and differs from the old one. For
     * example, old true and new false sends event(false), while a new value of null sends nothing.
     */
    private fun <T : Any> compareAndTrack(
        newSetting: T?,
        oldSetting: T?,
        event: (T) -> AnalyticsAction
    ) {
        if (newSetting != null && newSetting != oldSetting) {
            trackAnalyticsActionUseCase.invoke(event(newSetting))
        }
    }

    private suspend fun fetchUserInfo() {
        // A failure becomes null here rather than an error message, so a user-info failure alone
        // never reaches the Error state.
        hasDirectReportsState.update {
            workspaceSettingsRepository
                .getUserInfo()
                .getOrNull()?.hasDirectReports
        }
    }

    private suspend fun fetchWorkplaceSettings() {
        val result = workspaceSettingsRepository.getWorkspaceSettings()

        if (result.isSuccess) {
            var workspaceSettings = result.getOrThrow()
            // Celebration preferences are hidden while the feature toggle is off
            if (!isToggleFeatureEnabledUseCase(FeatureToggleType.CelebrationPreferences)) {
                workspaceSettings = workspaceSettings.copy(
                    birthdayVisibility = null,
                    isShareAnniversaryEnabled = null,
                    anniversaryVisibility = null
                )
            }
            workspaceSettingsState.update { workspaceSettings }
        }

        // A failed fetch leaves the settings state unchanged and only sets the error message.
        result.onFailure { e ->
            errorMessageState.update { e.toMessage() }
        }
    }

    /**
     * Only a missing connection gets its own message; every other mapped error shares the general
     * one.
     */
    private fun Throwable.toMessage() = when (mapToDomainError()) {
        is NoInternetConnectionError -> UiText.StringResource(R.string.no_internet_connection)
        else -> UiText.StringResource(R.string.general_error)
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    sealed interface UiState {
        data object Loading : UiState
        data class Loaded(
            val hasDirectReports: Boolean,
            val workspaceSettings: WorkspaceSettings,
            val errorMessage: UiText? = null
        ) : UiState

        /**
         * Reached only while the settings are null, so it replaces the whole screen content.
         */
        data class Error(val message: UiText) : UiState
    }
}
