/*
 * Runs an account deletion screen. It fills the email field from the user session, checks the
 * entered address, sends a deletion request through the profile repository and reports each step
 * to analytics. Screen state lives in a single UiState StateFlow, which handlers update by copying
 * it or by replacing it with a fresh UiState. One-off navigation goes through a separate event
 * channel. The init block starts collecting the session flow, so later session emissions overwrite
 * isPrehire and the email.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.extensions.translateToUiText
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.profileimpl.domain.analytics.AccountDeletionAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@Suppress("TooManyFunctions")
class AccountDeletionViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Navigation is kept out of UiState and sent as separate events from this channel.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The email flags start true, so no email error shows before the first submit attempt.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isPrehire: Boolean = false,
        val isAccountDeleteEnabled: Boolean = true,
        val isEmailValid: Boolean = true,
        val isEmailFieldFocused: Boolean = true,
        val emailAddress: String? = null,
        val requestSubmitSuccess: Boolean = false,
        val errorMessage: UiText? = null
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToWebView(val url: String) : UiEvent
    }

    init {
        // Uses one session read for this analytics event; a null session counts as not prehire.
        launch { trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.screenPresentation(getUserSessionUseCase()?.isPrehire() == true)) }
        updateEmailAddress()
    }

    fun onDeleteAccountButtonClick() {
        launch {
            val emailAddress = _uiState.value.emailAddress
            // A null or empty address short-circuits before the validator runs. Clearing focus
            // along with the valid flag lets the invalid state show.
            if (emailAddress.isNullOrEmpty() || !validateEmailUseCase(emailAddress)) {
                trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.createDeleteAccountButtonTapped(false, uiState.value.isPrehire))
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isEmailValid = false,
                        isEmailFieldFocused = false,
                        emailAddress = emailAddress
                    )
                }
            } else {
                trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.createDeleteAccountButtonTapped(true, uiState.value.isPrehire))
                // Delete is disabled while the request runs. The success branch re-enables it, and
                // both failure branches re-enable it by resetting to defaults.
                _uiState.update { it.copy(isLoading = true, isAccountDeleteEnabled = false) }
                val result = userProfileRepository.deleteAccount(emailAddress)
                if (result.isSuccess) {
                    // A successful Result is not enough: its value must be non-null and report
                    // isSuccessful, otherwise the generic unknown error is shown.
                    if (result.getOrThrow()?.isSuccessful == true) {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isAccountDeleteEnabled = true,
                                requestSubmitSuccess = true
                            )
                        }
                    } else {
                        trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.createRequestFailed(uiState.value.isPrehire, null))
                        _uiState.update {
                            // A new UiState resets every field to its default, so emailAddress
                            // becomes null and isPrehire becomes false until the session flow
                            // emits again. Only the error message is kept.
                            UiState(
                                errorMessage = UiText.StringResource(R.string.unknown_error)
                            )
                        }
                    }
                } else {
                    // The exception is both sent to analytics and turned into the displayed error
                    // text.
                    result.exceptionOrNull()?.let { e ->
                        trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.createRequestFailed(uiState.value.isPrehire, e))
                        _uiState.update {
                            UiState(
                                errorMessage = e.message.translateToUiText()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Editing clears the invalid flag right away, so the error disappears once the user types.
     */
    fun onEmailChanged(email: String) {
        _uiState.update {
            it.copy(isEmailValid = true, isEmailFieldFocused = true, emailAddress = email)
        }
    }

    fun onPrivacyLinkClick(url: String) {
        // Analytics is tracked synchronously, before the navigation event is launched.
        trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.privacyPolicyButtonTapped(_uiState.value.isPrehire))
        launch {
            _uiEvent.send(UiEvent.NavigateToWebView(url))
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(AccountDeletionAnalyticsEvent.backButtonTapped(uiState.value.isPrehire))
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Dismissing the error dialog leaves the state as it is and only navigates up.
     */
    fun onErrorDialogButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Like the error dialog, this leaves the state as it is and only navigates up.
     */
    fun onSuccessDialogButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Null sessions are skipped and the last values stay. Each non-null session overwrites
     * emailAddress, including text the user has already typed.
     */
    private fun updateEmailAddress() = getUserSessionUseCase.getUserSessionFlow()
        .onEach { session ->
            session?.let {
                _uiState.update { uiState ->
                    uiState.copy(isPrehire = session.isPrehire(), emailAddress = session.email)
                }
            }
        }.launchIn(viewModelScope)

    /**
     * Clears the invalid flag without touching the entered text.
     */
    fun onEmailFieldFocused() {
        _uiState.update { it.copy(isEmailValid = true, isEmailFieldFocused = true) }
    }
}
