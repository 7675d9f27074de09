/*
 * Drives the create-password step of registration by holding email, username, password and
 * confirmation input in one immutable UiState that is exposed as a StateFlow, while one-off
 * navigation and scroll requests go out through a separate event channel. Field edits only copy
 * values into the state until the first submit, after which every edit re-runs the full
 * validation. A submit validates the current snapshot and reports analytics. It then either shows
 * errors and requests a scroll, or calls the verification use case and turns each response into
 * state plus an event.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationCreatePasswordAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.registration.EmailIdentityVerifyUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.TrackUserDataValidationAnalyticEventsUseCase
import com.brivivio.zalratra.logindomain.utils.isPasswordHasValidCharCount
import com.brivivio.zalratra.logindomain.utils.matchesWith
import com.brivivio.zalratra.logindomain.utils.meetsPasswordCriteria
import com.brivivio.zalratra.logindomain.utils.usernameCharCountGreaterThanMax
import com.brivivio.zalratra.logindomain.utils.usernameCharCountLessThanMin
import com.brivivio.zalratra.logindomain.utils.usernameHasOnlyValidSpecialChars
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreatePasswordViewModel(
    private val emailIdentityVerifyUseCase: EmailIdentityVerifyUseCase,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val trackUserDataValidationAnalyticEventsUseCase: TrackUserDataValidationAnalyticEventsUseCase
) : ViewModel(), GlobalViewModel {

    /**
     * Set only by onRegisterNewUser and never reset, so from the first submit on, errors follow
     * the user's typing.
     */
    private var wasSubmitAttempted = false

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Runs once per ViewModel instance, so the presentation event is tracked once, not on
        // every recomposition.
        trackAnalyticsActionUseCase(RegistrationCreatePasswordAnalyticsEvent.screenPresentation)
    }

    fun onRegisterNewUser(
        phoneVerificationCode: Int,
        identityKey: String,
    ) {
        wasSubmitAttempted = true
        // Passing null clears any server error from an earlier failed attempt, so only local
        // validation decides whether this submit can proceed.
        val state = updateUiStateWithErrors(uiState.value, null)

        // Reported on every submit, valid or not, before the decision below.
        trackUserDataValidationAnalyticEventsUseCase.invoke(
            email = state.personalEmail,
            isInvalidEmail = state.isInvalidEmailError,
            isInvalidUsername = state.usernameErrorState.isInErrorState,
            username = state.usernameValue,
            password = state.passwordValue,
            arePasswordsMismatching = state.confirmPasswordErrorState.passwordsMismatch,
            isPasswordLengthInvalid = state.passwordErrorState.isExceedingLimit
        )

        if (state.hasErrors()) {
            _uiState.update {
                // The confirmation is kept only while the password itself is valid. For example, a
                // password that exceeds the limit makes the confirmation null, and the next
                // validation then reports a mismatch once the password is fixed.
                state.copy(
                    confirmPasswordValue = state.confirmPasswordValue?.takeIf {
                        state.passwordErrorState.isInErrorState.not()
                    }
                )
            }
            // Sending on the channel suspends, so even this early-exit path needs a coroutine.
            launch {
                _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
            }
            return
        }

        launch {
            // Loading is set inside the coroutine, and both response branches reset it to false.
            _uiState.update { it.copy(isLoading = true) }
            // Null fields are sent as empty strings; isEmailValid accepts a null or empty email,
            // so an empty email can reach this call.
            emailIdentityVerifyUseCase.verifyUserAccount(
                phoneVerificationCode,
                identityKey,
                state.personalEmail ?: "",
                state.usernameValue ?: "",
                state.passwordValue ?: ""
            ).collect { response ->
                response.fold(
                    onSuccess = { fetchedUser ->
                        trackAnalyticsActionUseCase(RegistrationAnalyticsEvent.registrationFinished)
                        _uiState.update {
                            // Clears any earlier server error so a later return to this state does
                            // not block hasErrors.
                            it.copy(
                                isLoading = false,
                                errorMessage = null
                            )
                        }
                        _uiEvent.send(
                            UiEvent.EmailIdVerifySuccess(
                                companyId = fetchedUser.companyId,
                                username = fetchedUser.username
                            )
                        )
                    },
                    onFailure = { error ->
                        trackAnalyticsActionUseCase(RegistrationAnalyticsEvent.registrationFailed(error))
                        _uiState.update {
                            // A non-null errorMessage makes hasErrors true, and field edits keep
                            // it, until the next submit clears it; a missing localized message
                            // becomes an empty string.
                            it.copy(
                                isLoading = false,
                                errorMessage = UiText.DynamicString(error.localizedMessage ?: "")
                            )
                        }
                        launch {
                            // Nested launch because the send suspends inside the fold callback.
                            _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
                        }
                    }
                )
            }
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(RegistrationCreatePasswordAnalyticsEvent.closeButtonTapped)
        // Only opens the confirmation dialog; leaving happens in exitRegistrationFlow.
        updateExitDialogState(true)
    }

    /**
     * Computes every error flag from the given snapshot and returns a copy, leaving the input
     * values untouched; the caller decides whether to publish it.
     */
    private fun updateUiStateWithErrors(emailIdVerifyUiState: UiState, errorMessage: UiText?): UiState {
        val isInvalidEmailError = isEmailValid(emailIdVerifyUiState.personalEmail).not()
        val usernameErrorState = UiState.UsernameErrorUiState(
            charCountLessThanMin = emailIdVerifyUiState.usernameValue.usernameCharCountLessThanMin(),
            charCountGreaterThanMax = emailIdVerifyUiState.usernameValue.usernameCharCountGreaterThanMax(),
            hasInvalidChars = emailIdVerifyUiState.usernameValue.usernameHasOnlyValidSpecialChars().not()
        )
        // The limit check is guarded for null, while the criteria check receives the value even
        // when it is null.
        val passwordErrorState = UiState.PasswordErrorUiState(
            isMissing = emailIdVerifyUiState.passwordValue.meetsPasswordCriteria().not(),
            isExceedingLimit = emailIdVerifyUiState.passwordValue != null &&
                    emailIdVerifyUiState.passwordValue.isPasswordHasValidCharCount().not()
        )
        // A mismatch is only reported once the password itself is valid
        val passwordsMismatch = passwordErrorState.isInErrorState.not() &&
                (emailIdVerifyUiState.confirmPasswordValue.isNullOrEmpty() ||
                        emailIdVerifyUiState.passwordValuesMatching().not())
        // For example, with a valid password and an empty confirmation the mismatch flag is true;
        // with an invalid password it is false whatever the confirmation holds.
        return emailIdVerifyUiState.copy(
            errorMessage = errorMessage,
            isInvalidEmailError = isInvalidEmailError,
            confirmPasswordErrorState = UiState.ConfirmPasswordErrorUiState(passwordsMismatch),
            passwordErrorState = passwordErrorState,
            usernameErrorState = usernameErrorState
        )
    }

    fun onEmailValueChange(value: String) {
        _uiState.update { state ->
            validateErrorsIfSubmitWasAttempted(state.copy(personalEmail = value))
        }
    }

    fun onUsernameValueChange(value: String) {
        _uiState.update { state ->
            validateErrorsIfSubmitWasAttempted(state.copy(usernameValue = value))
        }
    }

    fun onPasswordValueChange(value: String) {
        _uiState.update { state ->
            validateErrorsIfSubmitWasAttempted(state.copy(passwordValue = value))
        }
    }

    fun onConfirmPasswordValueChange(value: String) {
        _uiState.update { state ->
            validateErrorsIfSubmitWasAttempted(state.copy(confirmPasswordValue = value))
        }
    }

    /**
     * Before the first submit, edits are stored without validation so untouched or half-typed
     * fields show no errors.
     */
    private fun validateErrorsIfSubmitWasAttempted(updatedUiState: UiState): UiState {
        return if (wasSubmitAttempted) {
            // Keeps the current errorMessage, unlike onRegisterNewUser, so a server error stays
            // visible while the user edits.
            updateUiStateWithErrors(updatedUiState, updatedUiState.errorMessage)
        } else {
            updatedUiState
        }
    }

    /**
     * Public so the screen can also hide the dialog by passing false.
     */
    fun updateExitDialogState(showExitDialog: Boolean) {
        _uiState.update { state ->
            state.copy(
                isExitDialogShown = showExitDialog
            )
        }
    }

    fun exitRegistrationFlow() {
        // Tracks the cancellation, then leaves navigation to whoever collects uiEvent.
        trackAnalyticsActionUseCase(RegistrationAnalyticsEvent.registrationCancelled("userSetup"))
        launch {
            _uiEvent.send(UiEvent.NavigateToLoginScreen)
        }
    }

    /**
     * A null or empty value counts as valid, so isInvalidEmailError is true only for a non-empty
     * address that fails the trimmed check.
     */
    private fun isEmailValid(value: String?): Boolean {
        return value.isNullOrEmpty() || validateEmailUseCase(value.trim())
    }

    /**
     * Only stores the id in state; the submit path uses its own parameters instead.
     */
    fun updateCodeVerificationId(codeVerificationId: Int) {
        _uiState.update { state ->
            state.copy(codeVerificationId = codeVerificationId)
        }
    }

    /**
     * One-off signals consumed by the screen, kept out of UiState so they do not replay on
     * re-collection.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class EmailIdVerifySuccess(
            val companyId: String?,
            val username: String?,
        ) : UiEvent

        data object NavigateToLoginScreen : UiEvent

        data object ScrollUpAndClearFocus : UiEvent
    }

    /**
     * All input values start null, which the validators and the empty-string fallbacks in the
     * request have to handle.
     */
    data class UiState(
        val codeVerificationId: Int = 0,
        val isLoading: Boolean = false,
        val errorMessage: UiText? = null,
        val isInvalidEmailError: Boolean = false,
        val isExitDialogShown: Boolean = false,
        val confirmPasswordErrorState: ConfirmPasswordErrorUiState = ConfirmPasswordErrorUiState(),
        val passwordErrorState: PasswordErrorUiState = PasswordErrorUiState(),
        val usernameErrorState: UsernameErrorUiState = UsernameErrorUiState(),
        val personalEmail: String? = null,
        val usernameValue: String? = null,
        val passwordValue: String? = null,
        val confirmPasswordValue: String? = null,
    ) {
        /**
         * Any flag, including a server error message, blocks the request in onRegisterNewUser.
         */
        fun hasErrors(): Boolean =
            errorMessage != null ||
                    passwordErrorState.isInErrorState ||
                    isInvalidEmailError ||
                    confirmPasswordErrorState.passwordsMismatch ||
                    usernameErrorState.isInErrorState

        /**
         * Both sides may be null; comparing them is left to matchesWith.
         */
        fun passwordValuesMatching(): Boolean = passwordValue.matchesWith(confirmPasswordValue)

        data class ConfirmPasswordErrorUiState(val passwordsMismatch: Boolean = false)

        data class PasswordErrorUiState(
            val isMissing: Boolean = false,
            val isExceedingLimit: Boolean = false,
        ) {
            // Derived on each read, so it cannot drift from the two flags.
            val isInErrorState: Boolean
                get() = isMissing || isExceedingLimit
        }

        data class UsernameErrorUiState(
            val charCountLessThanMin: Boolean = false,
            val charCountGreaterThanMax: Boolean = false,
            val hasInvalidChars: Boolean = false,
        ) {
            /**
             * True if any of the three username checks fails.
             */
            val isInErrorState: Boolean
                get() = charCountLessThanMin || charCountGreaterThanMax || hasInvalidChars
        }
    }
}
