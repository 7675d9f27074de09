/*
 * Drives the one-time-code step of stepped-up authentication. Five private flows (entered code,
 * last resend time, two progress flags and the inline error) are combined into one UiState.
 * One-shot focus and navigation events go through a channel, and dialogs go through their own
 * state flow. Submit checks the code length locally, then asks the repository. The answer leads to
 * a session refresh and flow completion, a too-many-attempts dialog, an inline error, or a generic
 * error dialog. Analytics are tracked when the screen is presented and on each button tap.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.domain.SteppedUpAuthRepository
import com.brivivio.zalratra.securityareaimpl.domain.model.SuaOtpScreenAnalytics
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * maskedContactValue is copied unchanged into every emitted Content, including the initial one.
 */
class SteppedUpAuthOtpViewModel(
    maskedContactValue: String,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val steppedUpAuthRepository: SteppedUpAuthRepository,
    private val securityRepository: SecurityRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val timeProvider: TimeProvider,
) : ViewModelWithParameters<String>(), UserSessionViewModel {

    private val otpCode = MutableStateFlow("")
    /**
     * Holds the moment of the last successful resend. It starts one waiting period in the past:
     * constructed at time T, it holds T minus 15 seconds.
     */
    private val resendTime = MutableStateFlow(
        timeProvider.instant.minus(RESEND_WAITING_DURATION_SECONDS.toDuration(DurationUnit.SECONDS))
    )
    private val resendProgressing = MutableStateFlow(false)
    private val verificationProgressing = MutableStateFlow(false)
    /**
     * Null means no inline error. Any input change clears it, and an invalid code sets it.
     */
    private val errorText = MutableStateFlow<UiText?>(null)

    /**
     * ClearFocus, NavigateBack and OnClose are sent here from launched coroutines.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _dialogUiState = MutableStateFlow<DialogUiState>(DialogUiState.Hidden)
    val dialogUiState: StateFlow<DialogUiState> = _dialogUiState.asStateFlow()

    /**
     * Re-emits a fresh Content whenever any of the five sources changes. Until the first combined
     * value, subscribers see the initial Content, whose resendTime is DISTANT_PAST rather than the
     * resendTime flow's own starting value.
     */
    val uiState: StateFlow<UiState> =
        combine(
            otpCode,
            resendTime,
            resendProgressing,
            verificationProgressing,
            errorText
        ) { otpCode, resendTime, isResendInProgress, isVerificationInProgress, errorText ->
            UiState.Content(
                maskedContactValue = maskedContactValue,
                otpCode = otpCode,
                resendTime = resendTime,
                isResendInProgress = isResendInProgress,
                isVerificationInProgress = isVerificationInProgress,
                errorText = errorText
            )
        }.stateInWhileSubscribed(
            viewModel = this,
            initialValue = UiState.Content(maskedContactValue = maskedContactValue)
        )

    init {
        trackAnalyticsActionUseCase(SuaOtpScreenAnalytics.screenPresentation)
    }

    fun onSubmitClick() {
        trackAnalyticsActionUseCase(SuaOtpScreenAnalytics.submitButtonTapped)
        // Set before the length check. The short-code path resets it through onInvalidOtpCode, so
        // "12345" clears the code, shows the inline error and turns the flag off with no
        // repository call.
        verificationProgressing.update { true }

        // Only digits reach otpCode, so input such as "12-34 56" counts as "123456" and passes
        // this check.
        if (otpCode.value.length != OTP_LENGTH) {
            onInvalidOtpCode()
            return
        }

        launch {
            // clear focus from the input field
            _uiEvent.send(UiEvent.ClearFocus)
            // A valid result finishes the flow. An invalid result shows the dialog when the
            // attempt limit is reached and the inline error otherwise. A failed request shows the
            // request-failed dialog.
            steppedUpAuthRepository.verifyOtpCode(otpCode.value)
                .onSuccess {
                    if (it.isValid) {
                        onVerificationSuccess()
                    } else {
                        if (it.tooManyAttemptsReached) {
                            showTooManyInvalidAttemptsDialog()
                        } else {
                            onInvalidOtpCode()
                        }
                    }
                }.onFailure {
                    showErrorDialog()
                }

            // Reached after every branch. On success the session update runs in its own coroutine,
            // so the flag may turn off before that update finishes.
            verificationProgressing.update { false }
        }
    }

    fun onDialogDismiss() {
        _dialogUiState.update { DialogUiState.Hidden }
    }

    fun onResendCodeClick() {
        trackAnalyticsActionUseCase(SuaOtpScreenAnalytics.resendButtonTapped)
        // Unlike the verification flag, this flag is turned off inside the coroutine once
        // resendCode returns.
        resendProgressing.update { true }

        launch {
            steppedUpAuthRepository.resendCode()
                .onSuccess {
                    // resendTime moves only when the resend succeeds. On failure it keeps its
                    // earlier value.
                    resendTime.update { timeProvider.instant }
                }

            resendProgressing.update { false }
            // The entered code is cleared whether or not the resend succeeded.
            clearOtpCode()
        }
    }

    fun onOtpChanged(otpCode: String) {
        // Non-digits are dropped, but the length is not capped here. Submission rejects any length
        // other than OTP_LENGTH.
        this.otpCode.update { otpCode.filter { it.isDigit() } }
        errorText.update { null }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(SuaOtpScreenAnalytics.backButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(SuaOtpScreenAnalytics.closeButtonTapped)

        launch {
            _uiEvent.send(UiEvent.OnClose)
            // OnClose is sent first, then the flow is marked as not completed.
            securityRepository.setSecurityFlowCompleted(false)
        }
    }

    private fun onVerificationSuccess() {
        // Refresh the session timestamp after successful verification
        launch {
            // The copy with the new loginTimestamp (timeProvider.now() as text) happens only when
            // a session exists; otherwise let passes null to setUserSessionUseCase.
            getUserSessionUseCase()?.copy(loginTimestamp = timeProvider.now().toString())
                .let { setUserSessionUseCase(it) }
            // Runs only after the session has been written, so completion follows the timestamp
            // refresh.
            securityRepository.setSecurityFlowCompleted(true)
        }
    }

    /**
     * Shared by the local length failure and a code the repository rejects.
     */
    private fun onInvalidOtpCode() {
        clearOtpCode()
        errorText.update {
            UiText.StringResource(R.string.sua_verification_otp_invalid_code_error_text)
        }
        verificationProgressing.update { false }
    }

    private fun clearOtpCode() {
        otpCode.update { "" }
    }

    private fun showTooManyInvalidAttemptsDialog() {
        // Shown() uses its defaults: the general error title and the code-specific description.
        _dialogUiState.update { DialogUiState.Shown() }
    }

    private fun showErrorDialog() {
        _dialogUiState.update {
            DialogUiState.Shown(
                title = UiText.StringResource(R.string.sua_request_failed_dialog_title),
                reason = UiText.StringResource(R.string.sua_request_failed_error_description),
                buttonText = UiText.StringResource(R.string.sua_verification_dialog_dismiss_button)
            )
        }
    }

    /**
     * The defaults let the initial state be built from maskedContactValue alone.
     */
    sealed interface UiState {
        data class Content(
            val maskedContactValue: String,
            val otpCode: String = "",
            val resendTime: Instant = Instant.DISTANT_PAST,
            val isResendInProgress: Boolean = false,
            val isVerificationInProgress: Boolean = false,
            val errorText: UiText? = null,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object ClearFocus : UiEvent
        data object NavigateBack : UiEvent
        data object OnClose : UiEvent
    }

    /**
     * Stays Hidden until a dialog is requested, and onDialogDismiss returns it to Hidden.
     */
    sealed interface DialogUiState {
        data object Hidden : DialogUiState
        data class Shown(
            val title: UiText = UiText.StringResource(CoreR.string.verification_screen_error_dialog_general_title),
            val reason: UiText = UiText.StringResource(R.string.sua_verification_otp_dialog_description),
            val buttonText: UiText = UiText.StringResource(R.string.sua_verification_dialog_dismiss_button),
        ) : DialogUiState
    }

    companion object {
        /**
         * Exact number of digits required before the code is sent for verification.
         */
        private const val OTP_LENGTH = 6
        /**
         * Used only to backdate the initial resendTime.
         */
        private const val RESEND_WAITING_DURATION_SECONDS = 15
    }
}
