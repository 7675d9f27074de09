/*
 * Drives an account-deletion screen, with a StateFlow of UiState for what the screen shows and a
 * Channel-backed flow for one-shot navigation events. On construction it logs a
 * screen-presentation analytics event and starts copying the session email into state, so the
 * field is prefilled while onEmailChanged can still overwrite it. A delete click checks the
 * current email, switches the state to loading, then folds each Result from the delete use case
 * into either a success flag or a fresh error state. The back, privacy-link and dialog handlers
 * send navigation events through the channel.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.accountdeletion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.extensions.translateToUiText
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.AccountDeletionAnalyticsEvent
import com.brivivio.zalratra.homedomain.usecases.DeleteAccountUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class AccountDeletionViewModel(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val isLoading: Boolean = false,
        val isAccountDeleteEnabled: Boolean = true,
        val isEmailValid: Boolean = true,
        val isEmailFieldFocused: Boolean = true,
        val emailAddress: String? = null,
        val requestSubmitSuccess: Boolean = false,
        val errorMessage: UiText? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * A default Channel has no buffer, so send suspends until a collector receives, and
     * receiveAsFlow hands each event to just one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase.invoke(AccountDeletionAnalyticsEvent.screenPresentation)
        updateEmailAddress()
    }

    private fun updateEmailAddress() {
        // Sessions with a null session or null email are skipped and the last email stays; each
        // non-null email replaces the field, including any text the user typed. Collection runs in
        // viewModelScope until the ViewModel is cleared.
        getUserSessionUseCase.userSessionFlow.onEach { userSession ->
            userSession?.email?.let { email ->
                _uiState.update { it.copy(emailAddress = email) }
            }
        }.launchIn(viewModelScope)
    }

    fun onDeleteAccountButtonClick() {
        launch {
            val emailAddress = _uiState.value.emailAddress

            // A null or empty email never reaches the validator and goes to the invalid branch, as
            // does any address the validator rejects.
            if (!emailAddress.isNullOrEmpty() && validateEmailUseCase(emailAddress)) {
                trackAnalyticsActionUseCase.invoke(
                    AccountDeletionAnalyticsEvent.createDeleteAccountButtonTapped(true)
                )
                // Loading is set before collecting so the delete button is disabled while the
                // request runs.
                updateUiStateForLoading()
                // collect suspends this coroutine and applies every emitted Result in order, so a
                // later emission overwrites an earlier one.
                deleteAccountUseCase.invoke(emailAddress).collect {
                    updateUiStateToDeleteAccount(it)
                }
            } else {
                trackAnalyticsActionUseCase.invoke(
                    AccountDeletionAnalyticsEvent.createDeleteAccountButtonTapped(false)
                )
                // Clearing isEmailFieldFocused together with isEmailValid = false marks the field
                // as invalid and unfocused; the address read above is written back unchanged.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isEmailValid = false,
                        isEmailFieldFocused = false,
                        emailAddress = emailAddress
                    )
                }
            }
        }
    }

    private fun updateUiStateToDeleteAccount(result: Result<Boolean>) {
        _uiState.update { uiState ->
            when {
                // A success carrying true sets requestSubmitSuccess; a success carrying false and
                // a failure both fall to the error branches below.
                result.exceptionOrNull() == null -> {
                    when {
                        result.getOrThrow() -> uiState.copy(
                            isAccountDeleteEnabled = true,
                            requestSubmitSuccess = true,
                            isLoading = false
                        )

                        else -> {
                            trackAnalyticsActionUseCase.invoke(AccountDeletionAnalyticsEvent.createRequestFailed(null))
                            // Both error branches build a new UiState instead of copying, so every
                            // other field goes back to its default. For example,
                            // Result.success(false) gives isLoading false, isAccountDeleteEnabled
                            // true, emailAddress null and the unknown_error message.
                            UiState(errorMessage = UiText.StringResource(R.string.unknown_error))
                        }
                    }
                }

                else -> {
                    trackAnalyticsActionUseCase.invoke(
                        AccountDeletionAnalyticsEvent.createRequestFailed(result.exceptionOrNull())
                    )
                    // The exception message is turned into UiText by translateToUiText, and the
                    // failure itself goes to analytics just before.
                    UiState(errorMessage = result.exceptionOrNull()?.message.translateToUiText())
                }
            }
        }
    }

    private fun updateUiStateForLoading() {
        _uiState.update { uiState ->
            uiState.copy(isLoading = true, isAccountDeleteEnabled = false)
        }
    }

    fun onEmailChanged(email: String) {
        // Editing the email clears any earlier validation error and marks the field focused again.
        _uiState.update { it.copy(isEmailValid = true, isEmailFieldFocused = true, emailAddress = email) }
    }

    /**
     * The analytics event is tracked synchronously; only the navigation send runs in a coroutine,
     * because send can suspend.
     */
    fun onPrivacyLinkClick(url: String) {
        trackAnalyticsActionUseCase.invoke(AccountDeletionAnalyticsEvent.privacyPolicyButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Navigate(DestinationTo.WebView.WebViewScreen(url)))
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase.invoke(AccountDeletionAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * The error and success dialogs both close the screen in the same way as the back button, but
     * without an analytics event.
     */
    fun onErrorDialogButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onSuccessDialogButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onEmailFieldFocused() {
        // Focusing the field clears the invalid flag without touching the stored address.
        _uiState.update {
            it.copy(isEmailValid = true, isEmailFieldFocused = true)
        }
    }

    /**
     * These are one-shot events, so they are sent through the channel rather than kept in uiState.
     */
    interface UiEvent : PctyUiEvent {
        data class Navigate(val destination: Destination) : UiEvent
        data object NavigateUp : UiEvent
    }
}
