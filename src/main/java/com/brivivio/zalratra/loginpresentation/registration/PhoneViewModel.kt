/*
 * Drives a phone-number registration screen. It filters typed input, checks it as a ten-digit US
 * number, requests an SMS verification and reports the outcome through read-only state flows and a
 * one-shot event channel. The screen fields live in _uiState, while dialog state comes from the
 * inherited _dialogUiState and updateDialogUiState. registerPhoneNumber must validate first,
 * because validatePhoneNumber replaces typedNumber with its backend form before the request reads
 * it. Analytics events are sent on presentation, close, invalid input, SMS failure and cancel.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.runtime.Stable
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.GetBackendPhoneNumberUseCase
import com.brivivio.zalratra.coredomain.usecases.GetValidNumberUseCase
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationPhoneVerifyAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.registration.PhoneRegistrationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class PhoneViewModel(
    private val getValidNumberUseCase: GetValidNumberUseCase,
    private val phoneRegistrationUseCase: PhoneRegistrationUseCase,
    private val getBackendPhoneNumberUseCase: GetBackendPhoneNumberUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : RegistrationViewModel(), GlobalViewModel {

    /**
     * Read-only view of the dialog state inherited from RegistrationViewModel, which
     * updateDialogUiState changes.
     */
    val dialogUiState = _dialogUiState.asStateFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Events go through a channel rather than state, so a navigation or exit is received once and
     * not replayed as a value.
     */
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(RegistrationPhoneVerifyAnalyticsEvent.screenPresentation)
    }

    /**
     * Clearing the error first means any edit hides the previous invalid-number message. The use
     * case gets the new text, the previous accepted text and 10, the same length
     * validatePhoneNumber demands.
     */
    fun updateTypedNumber(value: String) {
        clearValidationState()
        val newInputWithDigitsOnly =
            getValidNumberUseCase(
                value,
                _uiState.value.typedNumber,
                10,
            )
        _uiState.update { it.copy(typedNumber = newInputWithDigitsOnly) }
    }

    fun onCloseButtonClick(exitDialogMessage: String) {
        trackAnalyticsActionUseCase(RegistrationPhoneVerifyAnalyticsEvent.closeButtonTapped)
        updateDialogUiState(
            isDialogShown = true,
            dialogType = DialogType.Exit,
            title = UiText.StringResource(R.string.registration_exit_dialog_title),
            errorText = UiText.DynamicString(exitDialogMessage),
        )
    }

    private fun clearValidationState() {
        _uiState.update {
            it.copy(isTextErrorShown = false)
        }
    }

    /**
     * closeKeyboard receives false when validation fails and no request is made, true otherwise.
     * Loading is set before the coroutine starts and cleared on each collected result.
     */
    fun registerPhoneNumber(closeKeyboard: (showError: Boolean) -> Unit) {
        validatePhoneNumber()
        if (_uiState.value.isTextErrorShown) {
            closeKeyboard(false)
            return
        }

        closeKeyboard(true)
        // Read after validation, so this is already the backend form produced by
        // getBackendPhoneNumberUseCase.
        val phoneNumber = _uiState.value.typedNumber
        val displayNumber = _uiState.value.displayNumber

        updateLoadingState(true)

        launch {
            phoneRegistrationUseCase("sms", phoneNumber)
                .collect { result ->
                    updateLoadingState()

                    // The backend form replaces the typed text, so the field is reset to its
                    // digits only; going through updateTypedNumber also clears the error flag.
                    updateTypedNumber(phoneNumber.filter { it.isDigit() })

                    if (result.isSuccess) {
                        // A success carrying null data still counts as an error and shows the
                        // error dialog with no title.
                        result.getOrNull()?.let { data ->
                            _uiEvent.send(UiEvent.NavigateToVerificationScreen(displayNumber, data.verificationId))
                        } ?: run {
                            updateDialogUiState(
                                isDialogShown = true,
                                dialogType = DialogType.Error,
                            )
                        }
                    } else if (result.isFailure) {
                        // A failure is tracked with its exception, and the exception message, if
                        // any, becomes the dialog title; with no message the title is null.
                        val exception = result.exceptionOrNull()
                        trackAnalyticsActionUseCase(
                            RegistrationPhoneVerifyAnalyticsEvent.createSmsVerificationFailed(exception),
                        )
                        updateDialogUiState(
                            title = exception?.message?.let { message -> UiText.DynamicString(message) },
                            isDialogShown = true,
                            dialogType = DialogType.Error,
                        )
                    }
                }
        }
    }

    fun exitRegistrationFlow() {
        trackAnalyticsActionUseCase(
            RegistrationAnalyticsEvent.registrationCancelled("sendSMSCode"),
        )
        // The exit is delivered as an event so the screen decides how to leave the flow.
        launch { _uiEvent.send(UiEvent.ExitRegistrationFlow) }
    }

    fun clearPhoneNumber() {
        _uiState.update {
            it.copy(
                typedNumber = "",
                isTextErrorShown = false,
            )
        }
    }

    /**
     * displayNumber is kept apart from typedNumber; it is only passed along in the navigation
     * event, while typedNumber is what gets sent.
     */
    fun updateDisplayNumber(value: String) {
        _uiState.update {
            it.copy(
                displayNumber = value,
            )
        }
    }

    private fun updateLoadingState(isLoading: Boolean = false) {
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    /**
     * If a valid phone number was not fully typed then show an invalid number error,
     * otherwise store the number in its backend form.
     */
    private fun validatePhoneNumber() {
        val phoneNumber = _uiState.value.typedNumber

        // Show error if the number is not fully typed or not a valid US number.
        if (phoneNumber.length != 10 ||
            !PhoneNumberUtil
                .getInstance()
                .isValidNumber(
                    PhoneNumberUtil.getInstance().parse(phoneNumber, "US"),
                )
        ) {
            trackAnalyticsActionUseCase(RegistrationPhoneVerifyAnalyticsEvent.invalidNumberFilled)
            _uiState.update { it.copy(isTextErrorShown = true) }
        } else {
            // Storing the backend form here is what registerPhoneNumber sends next.
            val backendNumber = getBackendPhoneNumberUseCase(phoneNumber)
            _uiState.update {
                it.copy(typedNumber = backendNumber)
            }
        }
    }

    /**
     * One immutable snapshot of the screen; every change is made with copy inside update.
     */
    @Stable
    internal data class UiState(
        val typedNumber: String = "",
        val isTextErrorShown: Boolean = false,
        val isLoading: Boolean = false,
        val displayNumber: String = "",
        val verificationCode: String = "",
    )

    /**
     * NavigateToVerificationScreen carries the displayed number and the verificationId returned by
     * the registration request.
     */
    internal sealed interface UiEvent : PctyUiEvent {
        data class NavigateToVerificationScreen(val displayNumber: String, val verificationId: Int) : UiEvent

        data object ExitRegistrationFlow : UiEvent
    }
}
