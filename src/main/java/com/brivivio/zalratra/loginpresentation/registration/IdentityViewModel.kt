/*
 * Runs the identity-check step of registration. The view model holds the SSN, the confirmation
 * SSN, the date of birth and a code verification id in one StateFlow, and on submit it validates
 * them. If validation passes, it calls the verify use case and turns the result into a one-shot
 * navigation event or an error dialog. Once the first submit has been attempted, every field
 * change re-runs validation. The submitted id is whatever state holds at that moment, so it is 0
 * unless updateCodeVerificationId ran first.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationVerifyIdentityAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.registration.IdentityUiModel
import com.brivivio.zalratra.logindomain.usecases.registration.UserUiModel
import com.brivivio.zalratra.logindomain.usecases.registration.VerifyIdentityUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.VerifyIdentityUseCaseError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

class IdentityViewModel(
    private val verifyIdentityUseCase: VerifyIdentityUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    timeProvider: TimeProvider,
) : RegistrationViewModel(), GlobalViewModel {
    /**
     * The initial state is built from today's date, so maxDate and minDate are fixed relative to
     * the day the view model was created.
     */
    private val _uiState = MutableStateFlow(UiState(timeProvider.getLocalDate()))
    val uiState = _uiState.asStateFlow()

    /**
     * Read-only view of the dialog state that sendIdentityInfo fills through updateDialogUiState
     * when verification fails.
     */
    val dialogUiState = _dialogUiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Stays false until the first submit, so typing beforehand never shows field errors or tracks
     * validation analytics.
     */
    private var wasSubmitAttempted: Boolean = false

    init {
        trackAnalyticsActionUseCase(action = RegistrationVerifyIdentityAnalyticsEvent.screenPresentation)
    }

    fun sendIdentityInfo() {
        // These values are read before validateFields runs, which only rewrites the error flags,
        // so the submitted data matches what was validated.
        val ssn = uiState.value.ssn
        val dateOfBirth = uiState.value.dateOfBirth
        val codeVerificationId = uiState.value.codeVerificationId

        wasSubmitAttempted = true
        validateFields()

        // isErrorShown is recomputed in each new UiState copy, so it already reflects the flags
        // validateFields just wrote.
        if (uiState.value.isErrorShown) {
            launch {
                _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
            }
            return
        }

        updateLoadingState(true)
        launch {
            // A success sends exactly one navigation event, while a failure is logged and shown as
            // an error dialog with no navigation.
            verifyIdentityUseCase(codeVerificationId, ssn, dateOfBirth).run {
                if (isSuccess) {
                    _uiEvent.send(mapToUiEvent(getOrThrow(), codeVerificationId))
                }
                exceptionOrNull()?.let {
                    Logger.error(it, LogCategory.Registration)
                    updateDialogUiState(errorText = mapToUi(it), isDialogShown = true, dialogType = DialogType.Error)
                }
            }

            updateLoadingState(false)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(action = RegistrationVerifyIdentityAnalyticsEvent.closeButtonTapped)
    }

    /**
     * Only the two missing-field errors get field-specific text; every other throwable falls back
     * to the general error title.
     */
    private fun mapToUi(throwable: Throwable): UiText = when (throwable) {
        is VerifyIdentityUseCaseError.MissingSsnError -> UiText.StringResource(R.string.identity_screen_ssn_error)
        is VerifyIdentityUseCaseError.MissingDateOfBirthError -> UiText.StringResource(R.string.identity_screen_date_of_birth_error)
        else -> UiText.StringResource(R.string.verification_screen_error_dialog_general_title)
    }

    /**
     * Inactive users are dropped first. One active registered user yields AlreadyRegistered with
     * an empty username if none is set. One active unregistered user yields CreatePassword. Two or
     * more active users yield MultipleCompany. A null model or no active users tracks a
     * cancellation and yields NoMatch.
     */
    private fun mapToUiEvent(uiModel: IdentityUiModel?, codeVerificationId: Int): UiEvent {
        val users = uiModel?.users?.filter { it.isActive } ?: emptyList()

        if (uiModel != null && users.isNotEmpty()) {
            return if (users.size == 1) {
                users.first().run {
                    when (isRegistered) {
                        true -> UiEvent.NavigateToAlreadyRegisteredScreen(companyId, username ?: "")
                        else -> UiEvent.NavigateToCreatePasswordScreen(users.first(), codeVerificationId)
                    }
                }
            } else {
                UiEvent.NavigateToMultipleCompanyScreen(users, codeVerificationId)
            }
        } else {
            trackAnalyticsActionUseCase(action = RegistrationAnalyticsEvent.registrationCancelled(step = "companyError"))
            return UiEvent.NavigateToNoMatchScreen
        }
    }

    fun onDateOfBirthClick() {
        launch {
            uiState.value.dateOfBirth.let {
                // With no date chosen yet, the picker opens at maxDate, the latest allowed birth
                // date.
                _uiEvent.send(UiEvent.ShowDatePickerDialog(it ?: uiState.value.maxDate))
            }
        }
    }

    fun onDateChange(date: LocalDate) {
        _uiState.update { it.copy(dateOfBirth = date) }
        // After the first submit, each edit re-validates immediately, so error flags clear as soon
        // as the input becomes valid.
        if (wasSubmitAttempted) validateFields()
    }

    fun onSsnChange(value: String) {
        _uiState.update { state -> state.copy(ssn = value) }
        if (wasSubmitAttempted) validateFields()
    }

    fun onConfirmSsnChange(value: String) {
        _uiState.update { state -> state.copy(confirmSsn = value) }
        if (wasSubmitAttempted) validateFields()
    }

    /**
     * Does not re-validate, because the id is not one of the checked fields.
     */
    fun updateCodeVerificationId(value: Int) {
        _uiState.update { state -> state.copy(codeVerificationId = value) }
    }

    /**
     * Example: an 8-character ssn sets the SSN error and tracks invalidSsnFilled, and a confirmSsn
     * that differs sets only the confirm flag without any analytics. Because this runs on every
     * edit after a submit attempt, the analytics actions repeat with each change while a field
     * stays invalid.
     */
    private fun validateFields() {
        val ssn = uiState.value.ssn
        val confirmSsn = uiState.value.confirmSsn
        val dateOfBirth = uiState.value.dateOfBirth

        // Only the length is checked, so any 9 characters pass here.
        val showSsnError = ssn.length != VALID_SSN_LENGTH
        val isConfirmSsnErrorShown = ssn != confirmSsn
        val showDateError = dateOfBirth == null

        if (showSsnError) {
            when (ssn.length) {
                0 -> trackAnalyticsActionUseCase(action = RegistrationVerifyIdentityAnalyticsEvent.noSsnFilled)
                else -> trackAnalyticsActionUseCase(action = RegistrationVerifyIdentityAnalyticsEvent.invalidSsnFilled)
            }
        }
        if (showDateError) {
            trackAnalyticsActionUseCase(action = RegistrationVerifyIdentityAnalyticsEvent.noBirthdateFilled)
        }

        _uiState.update {
            it.copy(isSsnErrorShown = showSsnError, isConfirmSsnErrorShown = isConfirmSsnErrorShown, isDateErrorShown = showDateError)
        }
    }

    private fun updateLoadingState(isLoading: Boolean) {
        _uiState.update { state ->
            state.copy(isLoading = isLoading)
        }
    }

    fun exitRegistrationFlow() {
        trackAnalyticsActionUseCase(action = RegistrationAnalyticsEvent.registrationCancelled(step = "verifyIdentity"))
        launch {
            _uiEvent.send(UiEvent.NavigateToLoginScreen)
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToMultipleCompanyScreen(val users: List<UserUiModel>, val codeVerificationId: Int) : UiEvent
        data class NavigateToCreatePasswordScreen(val user: UserUiModel, val codeVerificationId: Int) : UiEvent
        data class NavigateToAlreadyRegisteredScreen(
            val companyId: String,
            val username: String,
        ) : UiEvent

        data object NavigateToNoMatchScreen : UiEvent
        data class ShowDatePickerDialog(val date: LocalDate) : UiEvent
        data object ScrollUpAndClearFocus : UiEvent
        data object NavigateToLoginScreen : UiEvent
    }

    data class UiState(
        private val today: LocalDate,
        val ssn: String = "",
        val confirmSsn: String = "",
        val dateOfBirth: LocalDate? = null,
        val codeVerificationId: Int = 0,
        val isLoading: Boolean = false,
        val isSsnErrorShown: Boolean = false,
        val isConfirmSsnErrorShown: Boolean = false,
        val isDateErrorShown: Boolean = false,
    ) {
        /**
         * With today in year Y, maxDate falls on the same day in year Y minus 14 and minDate in
         * year Y minus 120, so minDate is the earlier bound.
         */
        val maxDate: LocalDate = today.minus(MAX_YEARS_AGO, DateTimeUnit.YEAR)
        val minDate: LocalDate = today.minus(MIN_YEARS_AGO, DateTimeUnit.YEAR)
        /**
         * Computed once per instance; every update goes through copy and creates a new instance,
         * so the value stays in step with the flags.
         */
        val isErrorShown: Boolean = isSsnErrorShown || isDateErrorShown || isConfirmSsnErrorShown
        /**
         * Unlike the validation check, this requires a non-blank SSN, so two empty fields do not
         * count as matching.
         */
        val isConfirmSsnMatching: Boolean = ssn.isNotBlank() && ssn == confirmSsn
    }

    companion object {
        /**
         * Used as the years subtracted for maxDate, giving the youngest allowed age.
         */
        const val MAX_YEARS_AGO = 14
        const val MIN_YEARS_AGO = 120
        /**
         * validateFields compares the raw SSN string length against this value.
         */
        const val VALID_SSN_LENGTH = 9
    }
}
