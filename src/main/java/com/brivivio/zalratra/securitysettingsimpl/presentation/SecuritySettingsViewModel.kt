/*
 * Drives a security settings screen that lets an employee start a password reset or a
 * challenge-question reset, each shown as its own bottom-sheet state. The initial state is built
 * once from the navigation arguments, and all later changes go through updateLoadedState, so an
 * Error state stays Error for the ViewModel's life. Both reset flows first pass through
 * checkSecurityAreaAndProceed, which may send the user to a security area and wait for it to
 * finish. Each flow then calls its use case, tracks analytics at every step and reports one-shot
 * results on the uiEvent flow.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securitysettings.R
import com.brivivio.zalratra.securitysettingsimpl.domain.analytics.SecuritySettings
import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.ResetChallengeQuestionsUseCase
import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.ResetPasswordUseCase
import com.brivivio.zalratra.securitysettingsimpl.presentation.destinations.SecuritySettingsScreenDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

/**
 * Implements the SecuritySettingsContract callbacks; each click handler tracks its analytics
 * action synchronously before any coroutine work starts.
 */
@Suppress("TooManyFunctions")
class SecuritySettingsViewModel(
    navArgs: SecuritySettingsNavArgs?,
    val securityRepository: SecurityRepository,
    val resetPasswordUseCase: ResetPasswordUseCase,
    val resetChallengeQuestionsUseCase: ResetChallengeQuestionsUseCase,
    val userSessionRepository: UserSessionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getSecurityAreaNeededUseCase: GetSecurityAreaNeededUseCase,
) : ViewModel(), UserSessionViewModel, SecuritySettingsContract {

    /**
     * A null navArgs gives Error, which no later update leaves. firstName is the text before the
     * first space, e.g. "Ana Maria Lopez" gives "Ana", and an empty name gives "".
     */
    private val _uiState = MutableStateFlow<UiState>(
        if (navArgs == null) {
            UiState.Error
        } else {
            UiState.Loaded(
                fullName = navArgs.employeeName,
                descriptionText = formatDescriptionText(
                    title = navArgs.title,
                    employedSinceDate = navArgs.hireDate?.let { formatHireDate(it) },
                ),
                firstName = navArgs.employeeName.split(" ").firstOrNull() ?: navArgs.employeeName,
                companyId = navArgs.companyId,
                employeeId = navArgs.employeeId,
            )
        },
    )

    val uiState: StateFlow<UiState> = _uiState

    /**
     * One-shot events such as navigation and success messages go through this channel rather than
     * the state, so they are not replayed as part of uiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Runs once per ViewModel instance, so presentation is tracked on creation and not each
        // time the screen redraws.
        trackAnalyticsActionUseCase.track(SecuritySettings.ScreenPresentation)
    }

    override fun onBackClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    /**
     * The tap is tracked before the security check, so it is recorded even when the user abandons
     * the security area.
     */
    override fun onPasswordResetClick() {
        trackAnalyticsActionUseCase.track(SecuritySettings.InitiatePasswordResetLinkTapped)
        launch {
            checkSecurityAreaAndProceed {
                updateLoadedState { it.copy(passwordResetState = PasswordResetState.Visible) }
                trackAnalyticsActionUseCase.track(SecuritySettings.InitiatePasswordReset.ScreenPresentation)
            }
        }
    }

    override fun onChallengeQuestionsResetClick() {
        trackAnalyticsActionUseCase.track(SecuritySettings.InitiateChallengeQuestionsResetLinkTapped)
        launch {
            checkSecurityAreaAndProceed {
                updateLoadedState { it.copy(challengeQuestionsResetState = ChallengeQuestionsResetState.Visible) }
                trackAnalyticsActionUseCase.track(SecuritySettings.InitiateChallengeQuestionsReset.ScreenPresentation)
            }
        }
    }

    /**
     * Asks whether this screen's route needs a security area. If it does not, onAuthorized runs at
     * once. If it does, the screen is told to navigate there and the coroutine suspends until
     * securityFlowCompletedEvent emits. Only an emitted true pops back and runs onAuthorized;
     * false, or a flow that ends without emitting, leaves the sheet hidden.
     */
    private suspend fun checkSecurityAreaAndProceed(
        onAuthorized: () -> Unit,
    ) {
        when (val securityAreaType = getSecurityAreaNeededUseCase(
            SecuritySettingsScreenDestination.route,
        )) {
            is SecurityAreaType.NotRequired -> {
                onAuthorized()
            }

            is SecurityAreaType.Required -> {
                // The navigation event is sent before waiting on the completion flow, because the
                // user must reach the security area before it can emit.
                _uiEvent.send(
                    UiEvent.NavigateToSecurityArea(
                        securityAreaType = securityAreaType,
                    ),
                )
                // Proceeds only once the security flow reports successful completion
                val completed = securityRepository.securityFlowCompletedEvent.firstOrNull()
                if (completed == true) {
                    // Returns from the security area to this screen before the sheet state is
                    // changed.
                    _uiEvent.send(UiEvent.NavigateBack)
                    onAuthorized()
                }
            }
        }
    }

    /**
     * Sets Hidden whatever the current sub-state is; a reset already in flight is not cancelled,
     * so its later result still overwrites passwordResetState.
     */
    override fun onPasswordResetBottomSheetDismiss() {
        trackAnalyticsActionUseCase.track(SecuritySettings.InitiatePasswordReset.CancelButtonTapped)
        updateLoadedState { it.copy(passwordResetState = PasswordResetState.Hidden) }
    }

    override fun onPasswordResetConfirmClick() {
        trackAnalyticsActionUseCase.track(SecuritySettings.InitiatePasswordReset.SendResetEmailButtonTapped)
        resetPassword()
    }

    private fun resetPassword() {
        launch {
            // Captures companyId and employeeId before switching to Loading; if the state is Error
            // the request is skipped entirely.
            val state = _uiState.value as? UiState.Loaded ?: return@launch
            updateLoadedState { it.copy(passwordResetState = PasswordResetState.Loading) }

            resetPasswordUseCase
                .resetPassword(
                    companyId = state.companyId,
                    employeeId = state.employeeId,
                )
                .onSuccess {
                    updateLoadedState { it.copy(passwordResetState = PasswordResetState.Hidden) }
                    trackAnalyticsActionUseCase.track(SecuritySettings.InitiatePasswordResetSuccessMessage.ScreenPresentation)
                    _uiEvent.send(UiEvent.ShowPasswordResetEmailSent)
                }
                .onFailure { error ->
                    val errorMessage = (error as? ServerErrorResult)
                        ?.localizedErrors
                        ?.firstOrNull()
                        ?.message

                    val errorText = if (errorMessage != null) {
                        UiText.DynamicString(errorMessage)
                    } else {
                        UiText.StringResource(
                            id = R.string.security_settings_password_reset_email_error,
                        )
                    }

                    // Analytics receives the raw server message or null, not the resolved UiText.
                    trackAnalyticsActionUseCase.track(SecuritySettings.InitiatePasswordResetErrorMessage.ScreenPresentation(errorMessage))
                    updateLoadedState { it.copy(passwordResetState = PasswordResetState.Error(errorText)) }
                }
        }
    }

    override fun onChallengeQuestionsResetBottomSheetDismiss() {
        trackAnalyticsActionUseCase.track(SecuritySettings.InitiateChallengeQuestionsReset.CancelButtonTapped)
        updateLoadedState { it.copy(challengeQuestionsResetState = ChallengeQuestionsResetState.Hidden) }
    }

    override fun onChallengeQuestionsResetConfirmClick() {
        trackAnalyticsActionUseCase.track(SecuritySettings.InitiateChallengeQuestionsReset.ResetChallengeQuestionsButtonTapped)
        launch {
            // Mirrors resetPassword, but the failure state carries no message text, so the screen
            // cannot show the server's reason.
            val state = _uiState.value as? UiState.Loaded ?: return@launch
            updateLoadedState {
                it.copy(challengeQuestionsResetState = ChallengeQuestionsResetState.Loading)
            }

            resetChallengeQuestionsUseCase
                .resetChallengeQuestions(
                    companyId = state.companyId,
                    employeeId = state.employeeId,
                )
                .onSuccess {
                    updateLoadedState {
                        it.copy(challengeQuestionsResetState = ChallengeQuestionsResetState.Hidden)
                    }
                    trackAnalyticsActionUseCase.track(SecuritySettings.InitiateChallengeQuestionsResetSuccessMessage.ScreenPresentation)
                    _uiEvent.send(UiEvent.ShowChallengeQuestionsResetSuccess)
                }
                .onFailure {
                    // Tracks the throwable's own message, which may be null.
                    trackAnalyticsActionUseCase.track(SecuritySettings.InitiateChallengeQuestionsResetErrorMessage.ScreenPresentation(it.message))
                    updateLoadedState {
                        it.copy(challengeQuestionsResetState = ChallengeQuestionsResetState.Error)
                    }
                }
        }
    }

    /**
     * Keeps only the text before the first space and parses it as zero-padded month/day/year. For
     * example, "03/07/2015 00:00:00" parses to 7 March 2015 and is then formatted in the
     * short-with-year style. Any text that does not fit the pattern is caught by runCatching and
     * yields null, so no date appears in the description.
     */
    private fun formatHireDate(hireDate: String): String? {
        return hireDate.split(" ")
            .firstOrNull()
            ?.let { datePart ->
                val formatter = LocalDate.Format {
                    monthNumber(); chars("/"); dayOfMonth(); chars("/"); year()
                }

                runCatching { LocalDate.parse(input = datePart, format = formatter) }
                    .getOrNull()
                    ?.format(style = DateStyle.ShortWithYear)
            }
    }

    /**
     * With both values it uses the combined description resource, with only a title it shows the
     * title verbatim, with only a date it uses the employed-since resource, and with neither it
     * returns null.
     */
    private fun formatDescriptionText(
        title: String?,
        employedSinceDate: String?,
    ): UiText? {
        return when {
            title != null && employedSinceDate != null -> UiText.StringResource(
                id = R.string.security_settings_employee_description,
                title,
                employedSinceDate,
            )

            title != null -> UiText.DynamicString(title)

            employedSinceDate != null -> UiText.StringResource(
                id = R.string.security_settings_employed_since,
                employedSinceDate,
            )

            else -> null
        }
    }

    /**
     * MutableStateFlow.update retries on concurrent changes, so the lambda may run more than once
     * and must not have side effects. Any non-Loaded state is returned unchanged.
     */
    private fun updateLoadedState(update: (UiState.Loaded) -> UiState.Loaded) {
        _uiState.update { state ->
            if (state is UiState.Loaded) {
                update(state)
            } else {
                state
            }
        }
    }

    sealed interface UiState {
        data object Error : UiState

        /**
         * companyId and employeeId are read at request time for both resets. Both sheet sub-states
         * start Hidden.
         */
        data class Loaded(
            val fullName: String,
            val descriptionText: UiText?,
            val firstName: String,
            val companyId: String,
            val employeeId: String,
            val passwordResetState: PasswordResetState = PasswordResetState.Hidden,
            val challengeQuestionsResetState: ChallengeQuestionsResetState = ChallengeQuestionsResetState.Hidden,
        ) : UiState
    }

    /**
     * Moves from Hidden to Visible after the security check, to Loading on confirm, then back to
     * Hidden on success or to Error with the text to display.
     */
    sealed interface PasswordResetState {
        data object Hidden : PasswordResetState
        data object Visible : PasswordResetState
        data object Loading : PasswordResetState
        data class Error(val errorMessage: UiText) : PasswordResetState
    }

    /**
     * Follows the same transitions as PasswordResetState, but Error carries no message.
     */
    sealed interface ChallengeQuestionsResetState {
        data object Hidden : ChallengeQuestionsResetState
        data object Visible : ChallengeQuestionsResetState
        data object Loading : ChallengeQuestionsResetState
        data object Error : ChallengeQuestionsResetState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent

        data object ShowPasswordResetEmailSent : UiEvent

        data object ShowChallengeQuestionsResetSuccess : UiEvent

        /**
         * Carries the Required result so the screen knows which security area to open.
         */
        data class NavigateToSecurityArea(val securityAreaType: SecurityAreaType.Required) : UiEvent
    }
}
