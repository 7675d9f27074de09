/*
 * Drives the registration step where the user enters the code sent to their phone. The entered
 * code, the phone number and the verification id live in one state flow. The code's length is
 * checked locally before the verification use case is called. Results become either one-shot
 * navigation events or dialogs kept in the parent class's dialog state. Resending registers the
 * number again over SMS, replaces the verification id and locks the resend button for a delay.
 * `updatePhoneVerificationState` should run first, since the defaults are an empty number and id
 * 0.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.GetBackendPhoneNumberUseCase
import com.brivivio.zalratra.coredomain.usecases.GetValidNumberUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationVerifyCodeAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.registration.PhoneRegistrationUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.PhoneVerificationUseCase
import com.brivivio.zalratra.loginpresentation.R
import com.brivivio.zalratra.corepresentation.R as CoreR

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PhoneVerificationViewModel(
    private val getValidNumberUseCase: GetValidNumberUseCase,
    private val phoneVerificationUseCase: PhoneVerificationUseCase,
    private val phoneRegistrationUseCase: PhoneRegistrationUseCase,
    private val getBackendPhoneNumberUseCase: GetBackendPhoneNumberUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : RegistrationViewModel(), GlobalViewModel {

    /**
     * Read-only view of the dialog state held by the parent class; the `updateDialogUiState` and
     * `updateDialogErrorStateWithTrailingText` calls below write to it.
     */
    val dialogUiState: StateFlow<DialogUiState> = _dialogUiState.asStateFlow()

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    /**
     * Navigation goes out as events on this flow rather than as fields of `UiState`.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    sealed interface UiEvent : PctyUiEvent {
        // Carries the id that was just verified, so the next screen can use it.
        data class NavigateToIdentityScreen(val codeVerificationId: Int) : UiEvent
        data object NavigateUp : UiEvent
        data object NavigateToLoginScreen : UiEvent
    }

    init {
        trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.screenPresentation)
    }

    fun onVerifyPhoneCode() {
        validatePhoneCode()
        // `validatePhoneCode` only ever sets the flag, and `onUpdateVerificationCode` clears it.
        // For example, the four-digit code "1234" fails the length check against 5, so the error
        // shows and no request is made.
        if (uiState.value.isTextErrorShown) return

        val verificationCode = uiState.value.verificationCode
        // Both values are read before the coroutine starts, so the request uses what was on screen
        // at the tap.
        val codeVerificationId = uiState.value.codeVerificationId

        updateLoadingState(true)

        launch {
            phoneVerificationUseCase(codeVerificationId, verificationCode)
                .collect { result ->
                    updateLoadingState(false)
                    when {
                        result.isSuccess -> {
                            // A success that holds a null value still ends in an error dialog,
                            // shown with no message text.
                            result.getOrNull()
                                ?.let {
                                    trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.codeVerificationSucceeded)
                                    // The code is cleared before navigating, so the field is empty
                                    // if the user comes back.
                                    _uiState.update { state -> state.copy(verificationCode = "") }
                                    _uiEvent.send(
                                        UiEvent.NavigateToIdentityScreen(
                                            codeVerificationId
                                        )
                                    )
                                } ?: updateDialogUiState(isDialogShown = true, dialogType = DialogType.Error)
                        }

                        result.isFailure -> {
                            val error = result.exceptionOrNull()
                            // A data error shows the invalid-code text with the error's reason
                            // appended. Any other failure shows its own message, or no text when
                            // the message is null.
                            if (error is InvalidDataError) {
                                updateDialogErrorStateWithTrailingText(
                                    errorMessageId = R.string.invalid_otp_code,
                                    trailingErrorText = error.errorReason,
                                    isDialogShown = true,
                                    dialogType = DialogType.Error
                                )
                            } else {
                                updateDialogUiState(
                                    error?.message?.let { UiText.DynamicString(it) },
                                    isDialogShown = true,
                                    dialogType = DialogType.Error
                                )
                            }

                            // Failure analytics are sent for both kinds of failure, after the
                            // dialog is set.
                            trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.createCodeVerificationFailed(error))
                        }
                    }
                }
        }
    }

    fun onResendVerificationCode() {
        trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.resendCodeButtonTapped)
        // Resend is disabled at once, so repeated taps cannot start more requests while one is
        // running.
        _uiState.update { it.copy(verificationCode = "", isResendEnabled = false) }

        // Formatting is stripped before the backend format is applied; for example, "(555)
        // 123-4567" becomes "5551234567".
        val backendFormattedPhoneNumber = getBackendPhoneNumberUseCase(
            uiState.value.displayNumber.filter { it.isDigit() }
        )
        updateLoadingState(true)

        launch {
            phoneRegistrationUseCase("sms", backendFormattedPhoneNumber)
                .collect { result ->
                    updateLoadingState(false)
                    val error = result.exceptionOrNull()
                    if (error == null) {
                        // `error` is null on this branch, so `getOrThrow` returns the value.
                        val verifyDto = result.getOrThrow()
                        trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.resendCodeSucceeded)
                        _uiState.update { state ->
                            state.copy(
                                codeVerificationId = verifyDto.verificationId,
                                isResendEnabled = false
                            )
                        }
                        // Resend comes back after `RESEND_DELAY_DURATION` (15,000 ms, i.e. 15 s).
                        // Each successful resend starts its own timer coroutine.
                        doAfterDelay {
                            _uiState.update { it.copy(isResendEnabled = true) }
                        }
                    } else {
                        trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.createResendCodeFailed(error))
                        updateDialogUiState(
                            error.message?.let { UiText.DynamicString(it) },
                            isDialogShown = true,
                            dialogType = DialogType.Error
                        )
                        // After a failed resend the button is enabled again at once, with no
                        // waiting period.
                        _uiState.update { it.copy(isResendEnabled = true) }
                    }
                }
        }
    }

    /**
     * Takes the displayed number and the verification id from the previous registration step.
     */
    fun updatePhoneVerificationState(
        displayNumber: String,
        verificationId: Int,
    ) {
        _uiState.update {
            it.copy(
                displayNumber = displayNumber,
                codeVerificationId = verificationId,
            )
        }
    }

    fun onUpdateVerificationCode(value: String) {
        // `getValidNumberUseCase` receives the new input, the previous code and the limit of 5,
        // and its result becomes the stored code. Any edit also hides the length error.
        _uiState.update {
            it.copy(
                isTextErrorShown = false,
                verificationCode = getValidNumberUseCase(
                    value,
                    it.verificationCode,
                    DIGITS_COUNT
                )
            )
        }
    }

    /**
     * Reuses the dialog state with the Exit type; the message text comes from the caller.
     */
    fun onCloseButtonClick(exitDialogMessage: String) {
        trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.closeButtonTapped)
        updateDialogUiState(
            title = UiText.StringResource(CoreR.string.registration_exit_dialog_title),
            errorText = UiText.DynamicString(exitDialogMessage),
            isDialogShown = true,
            dialogType = DialogType.Exit
        )
    }

    private fun validatePhoneCode() {
        if (uiState.value.verificationCode.length != DIGITS_COUNT) {
            _uiState.update { it.copy(isTextErrorShown = true) }
        }
    }

    private fun doAfterDelay(callback: () -> Unit) {
        launch {
            delay(RESEND_DELAY_DURATION)
            callback()
        }
    }

    /**
     * Defaults to false when called with no argument.
     */
    private fun updateLoadingState(isLoading: Boolean = false) {
        _uiState.update {
            it.copy(isLoading = isLoading)
        }
    }

    fun exitRegistrationFlow() {
        trackAnalyticsActionUseCase(RegistrationAnalyticsEvent.registrationCancelled("verifyCode"))
        // The event is sent from inside a coroutine, as in the other navigation paths.
        launch {
            _uiEvent.send(UiEvent.NavigateToLoginScreen)
        }
    }

    /**
     * Returns the launched Job to the caller.
     */
    fun onChangePhoneNumber(): Job = launch {
        trackAnalyticsActionUseCase(RegistrationVerifyCodeAnalyticsEvent.changePhoneNumberButtonTapped)
        _uiEvent.send(UiEvent.NavigateUp)
    }

    /**
     * `isResendEnabled` starts as true, so the first resend needs no wait. `codeVerificationId`
     * stays 0 until `updatePhoneVerificationState` sets it.
     */
    data class UiState(
        val isTextErrorShown: Boolean = false,
        val isLoading: Boolean = false,
        val displayNumber: String = "",
        val verificationCode: String = "",
        val codeVerificationId: Int = 0,
        val isResendEnabled: Boolean = true
    )

    companion object {
        /**
         * The same limit sets both the required code length in `validatePhoneCode` and the input
         * cap in `onUpdateVerificationCode`.
         */
        const val DIGITS_COUNT = 5
        const val RESEND_DELAY_DURATION = 15_000L
    }
}
