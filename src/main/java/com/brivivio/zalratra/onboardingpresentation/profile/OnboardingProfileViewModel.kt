/*
 * Backs the onboarding profile screen: screen state is held in a StateFlow that the UI observes,
 * and one-off navigation and error events go through a UI event channel. At creation it tracks the
 * screen view, loads the user's completed onboarding tasks once (unless an event has already been
 * submitted) and keeps watching whether an in-app update is available. Each click handler tracks
 * its analytics action and then sends a navigation event from inside the imported launch helper.
 * Task rows and buttons are shown based on which nullable task fields in UiState are filled.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.OnboardingProfileAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetCompletedTasksForProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEventSubmittedUseCase
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The update-availability use case is a plain constructor parameter, not a property, because it is
 * only used once in init to start observing.
 */
class OnboardingProfileViewModel(
    private val logoutUserUseCase: LogoutUserUseCase,
    private val getCompletedTasksForProfileUseCase: GetCompletedTasksForProfileUseCase,
    private val getEventSubmittedUseCase: GetEventSubmittedUseCase,
    private val launchInAppUpdateUseCase: LaunchInAppUpdateUseCase,
    private val markInAppUpdateSeenUseCase: MarkInAppUpdateSeenUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    isInAppUpdateAvailableUseCase: IsInAppUpdateAvailableUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Every change goes through update with copy, which replaces the whole immutable UiState, so
     * the derived visibility flags are recomputed for each new state.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Only one-shot events go here, so navigation is not repeated when the state is collected
     * again.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.screenPresentation)
        launch {
            // first takes a single snapshot and stops collecting. If the event is already
            // submitted, tasks are never loaded, the task fields stay null and every task row
            // stays hidden.
            val eventSubmitted = getEventSubmittedUseCase().first()
            if (!eventSubmitted) {
                refreshTasks()
            }
        }

        // The flow is collected in viewModelScope for the ViewModel's whole life, so later changes
        // in availability keep toggling isUpdateVisible.
        isInAppUpdateAvailableUseCase()
            .onEach { isAvailable ->
                _uiState.update { it.copy(isUpdateVisible = isAvailable) }
                // Every true emission marks the update as seen again, not just the first one.
                if (isAvailable) {
                    markInAppUpdateSeenUseCase()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * This only opens the confirmation dialog; logout itself runs in onLogoutConfirmed.
     */
    fun onLogout() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.logoutButtonTapped)
        _uiState.update { it.copy(isLogoutDialogVisible = true) }
    }

    /**
     * The dialog flag is not cleared here; it stays true while logout runs.
     */
    fun onLogoutConfirmed() {
        launch {
            logoutUserUseCase()
        }
    }

    /**
     * Cancelling only hides the dialog and tracks no analytics.
     */
    fun onLogoutCancelled() {
        _uiState.update { it.copy(isLogoutDialogVisible = false) }
    }

    fun onSettingsClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.settingsButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.Settings))
        }
    }

    fun onTermsOfUseClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.termsOfUseButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.TermsOfUse))
        }
    }

    fun onEmergencyContactsClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.emergencyContactsButtonTapped)
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDestination(OnboardingDestinationTo.Tasks.EmergencyContactsList)
            )
        }
    }

    fun onPaperlessClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.paperlessButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToDestination(OnboardingDestinationTo.Tasks.GoPaperless))
        }
    }

    fun onSelfServiceClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.selfServiceButtonTapped)
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDestination(OnboardingDestinationTo.Tasks.SelfServiceProfile)
            )
        }
    }

    /**
     * The tap is tracked even when no task data is loaded, but it navigates only if
     * personalInformationData is present.
     */
    fun onPersonalInformationClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.personalInformationButtonTapped)
        // This reads the current state snapshot. If tasks have not loaded yet or the task is
        // absent, the value is null and nothing is sent.
        _uiState.value.personalInformationData?.let {
            launch {
                _uiEvent.send(
                    UiEvent.NavigateToDestination(
                        OnboardingDestinationTo.Tasks.PersonalInformation(it.taskId)
                    )
                )
            }
        }
    }

    /**
     * Direct deposit is not opened directly: its destination is wrapped in SecurityRedirectNavArgs
     * inside the security-area container, so the security area comes first and then redirects to
     * the task.
     */
    fun onDirectDepositClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.directDepositButtonTapped)
        _uiState.value.directDepositData?.let {
            launch {
                _uiEvent.send(
                    UiEvent.NavigateToDestination(
                        DestinationTo.SecurityArea.Container(
                            SecurityRedirectNavArgs(
                                OnboardingDestinationTo.Tasks.DirectDeposit(it.taskType, it.taskId)
                            )
                        )
                    )
                )
            }
        }
    }

    fun onAboutClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.aboutButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.About))
        }
    }

    fun onFeedbackClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.feedbackButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.Feedback))
        }
    }

    fun onAccountDeletionClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.accountDeletionButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.AccountDeletion))
        }
    }

    /**
     * Only a failed result reaches the UI, as the error event; a successful launch needs no
     * further action here.
     */
    fun onUpdateButtonClick(resultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        launch {
            launchInAppUpdateUseCase(resultLauncher).onFailure {
                onUpdateFailure()
            }
        }
    }

    /**
     * This is public, so the screen can also report an update failure itself, for example from the
     * activity result.
     */
    fun onUpdateFailure() {
        launch {
            _uiEvent.send(OnboardingProfileViewModel.UiEvent.ShowInAppUpdateError)
        }
    }

    fun onNotificationPreferencesClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.notificationPreferencesButtonTapped)
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.NotificationPreferences)
            )
        }
    }

    fun onEsignAgreementClick() {
        trackAnalyticsActionUseCase(OnboardingProfileAnalyticsEvent.esignAgreementButtonTapped)
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.EsignAgreement)
            )
        }
    }

    /**
     * Unlike the other navigation handlers, this one tracks no analytics action.
     */
    fun onLoginAndSecurityClick() {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDestination(OnboardingDestinationTo.Profile.LoginAndSecurity)
            )
        }
    }

    /**
     * Looking up a task type missing from the map gives null, which hides that row through the
     * matching visibility flag.
     */
    private fun refreshTasks() = launch {
        val tasks = getCompletedTasksForProfileUseCase()

        val emergencyContactsData = tasks[TaskType.EmergencyContacts]
        val goPaperlessData = tasks[TaskType.GoPaperless]
        val selfServiceData = tasks[TaskType.SelfServiceProfile]
        // The V2 task wins when both exist: with both DirectDepositV2 and DirectDeposit present,
        // V2 is used; with only DirectDeposit present, that one is used; with neither, the value
        // is null.
        val directDepositData = tasks[TaskType.DirectDepositV2]
            ?: tasks[TaskType.DirectDeposit]
        val personalInformationData = tasks[TaskType.PersonalInformation]

        // All five fields are written in one update, so the UI never sees only part of the loaded
        // tasks.
        _uiState.update {
            it.copy(
                emergencyContactsData = emergencyContactsData,
                paperlessData = goPaperlessData,
                selfServiceData = selfServiceData,
                directDepositData = directDepositData,
                personalInformationData = personalInformationData,
            )
        }
    }

    /**
     * NavigateToDestination carries any OnboardingDestination, including the security-area
     * container used for direct deposit.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToDestination(val destination: OnboardingDestination) : UiEvent
        data object ShowInAppUpdateError : OnboardingProfileViewModel.UiEvent
    }

    data class UiState(
        val isLogoutDialogVisible: Boolean = false,
        val emergencyContactsData: OnboardingTaskProfileUi? = null,
        val paperlessData: OnboardingTaskProfileUi? = null,
        val selfServiceData: OnboardingTaskProfileUi? = null,
        val directDepositData: OnboardingTaskProfileUi? = null,
        val personalInformationData: OnboardingTaskProfileUi? = null,
        val isUpdateVisible: Boolean = false,
    ) {
        /**
         * These vals are computed once when the object is built, which works because every state
         * change builds a new UiState through copy. For example, copy(directDepositData = x) with
         * a non-null x gives isDirectDepositTaskVisible true.
         */
        val isDirectDepositTaskVisible = directDepositData.isNotNull()
        val isPersonalInformationTaskVisible = personalInformationData.isNotNull()
        val isPaperlessVisible = paperlessData.isNotNull()
        val isSelfServiceVisible = selfServiceData.isNotNull()
        val isEmergencyContactsVisible = emergencyContactsData.isNotNull()
        /**
         * This is a getter that is evaluated on each access. It is true if at least one of the
         * five task fields is non-null, and false when tasks were skipped or none were found.
         */
        val isAnyUserPrivateTaskVisible: Boolean
            get() {
                return isEmergencyContactsVisible ||
                        isPaperlessVisible ||
                        isDirectDepositTaskVisible ||
                        isSelfServiceVisible ||
                        isPersonalInformationTaskVisible
            }
    }
}
