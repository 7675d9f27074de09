/*
 * Drives the terms-of-use screen shown during login. On creation it fetches the terms and
 * publishes the title, content, loading and error flags through uiState. Accepting records two
 * analytics events, stores the acknowledgement, then gathers session, biometric and stay-logged-in
 * data into a one-off navigation event on uiEvent. Going back logs the user out.
 */
package com.brivivio.zalratra.loginpresentation.termsandconditions

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.BiometricState
import com.brivivio.zalratra.coredomain.usecases.FetchTermsAndConditionsUseCase
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.LogoutUserUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.LoginAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.UserAcceptedTermsOfUseAnalyticsEvent
import com.brivivio.zalratra.logindomain.usecases.IsStayLoggedInSettingsRequiredUseCase
import com.brivivio.zalratra.logindomain.usecases.UpdateUserAcknowledgementUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber

class TermsAndConditionsViewModel(
    private val fetchTermsAndConditionsUseCase: FetchTermsAndConditionsUseCase,
    private val updateUserAcknowledgementUseCase: UpdateUserAcknowledgementUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isStayLoggedInSettingsRequiredUseCase: IsStayLoggedInSettingsRequiredUseCase,
    private val getBiometricStateUseCase: GetBiometricStateUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Emitted only by onNextButtonClick, where isUserLoggedIn and isTermsOfUseAccepted are
         * always true and refreshToken falls back to an empty string when there is no session.
         */
        data class NavigateToNextScreen(
            val isUserLoggedIn: Boolean,
            val refreshToken: String,
            val isTermsOfUseAccepted: Boolean,
            val biometricState: BiometricState,
            val isStayLoggedInSettingsRequired: Boolean
        ) : UiEvent
    }

    /**
     * title and content stay null until a fetch succeeds; isError is set by a failed fetch or a
     * failed acknowledgement and cleared by onErrorDialogButtonClick.
     */
    data class UiState(
        val title: String? = null,
        val content: String? = null,
        val isError: Boolean = false,
        val isLoading: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Created with no replay, so events emitted while nothing collects uiEvent are not delivered
     * later.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    /**
     * Loading starts at construction, so the first state a view observes may already have
     * isLoading set.
     */
    init {
        loadTermsAndConditions()
    }

    /**
     * Back does not navigate here; it only triggers logout.
     */
    fun onBack() {
        launch { logoutUserUseCase() }
    }

    private fun loadTermsAndConditions() {
        Timber.i("[TermsAndConditionsViewModel]::[loadTermsAndConditions]")

        // Updated before the coroutine starts, so loading is visible at once and any earlier error
        // flag is reset.
        _uiState.update {
            it.copy(
                isError = false,
                isLoading = true
            )
        }
        launch {
            val termsAndConditions = fetchTermsAndConditionsUseCase()
            // A null result counts as a failure; title and content then keep their previous
            // values, which are null on the first load.
            termsAndConditions?.let { result ->
                _uiState.update {
                    it.copy(
                        title = result.title,
                        content = result.content,
                        isError = false,
                        isLoading = false
                    )
                }
            } ?: run {
                _uiState.update {
                    it.copy(
                        isError = true,
                        isLoading = false
                    )
                }
            }
        }
    }

    /**
     * Only dismisses the error; it does not retry the fetch, so after a failed load the content
     * stays empty.
     */
    fun onErrorDialogButtonClick() {
        _uiState.update {
            it.copy(
                isError = false
            )
        }
    }

    fun onNextButtonClick() {
        // Both analytics events are sent before the acknowledgement runs, so they are recorded
        // even if storing it fails.
        trackAnalyticsActionUseCase(LoginAnalyticsEvent.acceptTermsOfUseButtonTapped)

        trackAnalyticsActionUseCase(UserAcceptedTermsOfUseAnalyticsEvent.buttonTapped)

        launch {
            // Every Result the flow emits is handled, so each successful true emission would send
            // its own navigation event.
            updateUserAcknowledgementUseCase().collect { result ->
                result.onFailure {
                    // Logged only for the failure branch; a false success result sets the error
                    // without logging.
                    Logger.warning(
                        "[TermsAndConditionsViewModel]::[acceptTermsAndConditions]::[onFailure]",
                        LogCategory.Network
                    )

                    _uiState.update {
                        it.copy(isError = true)
                    }
                }.onSuccess { result ->
                    if (result) {
                        // Reached only when the acknowledgement succeeded with true; the session,
                        // biometric state and setting are read afterwards so the event reflects
                        // the post-acceptance state.
                        val userSession = getUserSessionUseCase()
                        val refreshToken = userSession?.refreshToken ?: ""
                        // first() takes the current biometric state and stops collecting.
                        val biometricState = getBiometricStateUseCase().first()
                        val isStayLoggedInSettingsRequired =
                            isStayLoggedInSettingsRequiredUseCase()

                        _uiEvent.emit(
                            UiEvent.NavigateToNextScreen(
                                isUserLoggedIn = true,
                                refreshToken = refreshToken,
                                isTermsOfUseAccepted = true,
                                biometricState = biometricState,
                                isStayLoggedInSettingsRequired = isStayLoggedInSettingsRequired,
                            )
                        )
                    } else {
                        // A false result is shown to the user the same way as a failure.
                        _uiState.update {
                            it.copy(isError = true)
                        }
                    }
                }
            }
        }
    }
}
