/*
 * Drives the terms-of-use screen: on creation it reads the terms either from the stored login
 * response (Login type) or from a network fetch (any other type), and publishes everything the
 * screen shows as one UiState flow. User actions record analytics and emit one-off UiEvents for
 * navigation through a channel. Accepting asks the repository to record the acknowledgement and
 * navigates only when it reports true. Every failure path sets isError, which the screen shows as
 * a dialog whose text resource ids are picked from the error type. isPrehire is filled in
 * asynchronously and later read by analytics and logging.
 */
package com.brivivio.zalratra.termsandconditionsimpl.presentation

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.FetchTermsAndConditionsUseCase
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType
import com.brivivio.zalratra.termsandconditionsimpl.domain.TermsAndConditionsRepository
import com.brivivio.zalratra.termsandconditionsimpl.domain.analytics.LoginTermsAndConditionsAnalyticsEvent
import com.brivivio.zalratra.termsandconditionsimpl.domain.analytics.TermsOfUseAnalyticsEvent
import com.brivivio.zalratra.termsandconditionsimpl.domain.analytics.UserAcceptedTermsOfUseAnalyticsEvent
import com.brivivio.zalratra.termsandconditionsimpl.domain.usecase.GetTermsAndConditionsUseCase
import com.brivivio.zalratra.termsandconditions.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * uiType only seeds the initial state; later code reads it back from uiState.value rather than
 * from this parameter.
 */
@Suppress("LongParameterList")
class TermsAndConditionsViewModel(
    uiType: TermsAndConditionsUiType,
    private val getTermsAndConditionsUseCase: GetTermsAndConditionsUseCase,
    private val fetchTermsAndConditionsUseCase: FetchTermsAndConditionsUseCase,
    private val termsAndConditionsRepository: TermsAndConditionsRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModelWithParameters<TermsAndConditionsUiType>(), UserSessionViewModel {

    /**
     * Starts with no title or content, not loading and no error, so the first frame is empty until
     * one of the init coroutines updates it.
     */
    private val _uiState = MutableStateFlow(UiState(uiType))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Stays false until the first init coroutine has read the session, and the fetch-failure
     * branch reads it to choose the log category and analytics flag.
     */
    private var isPrehire = false

    init {
        launch {
            // A missing session counts as not prehire.
            isPrehire = getUserSessionUseCase()?.isPrehire() == true

            trackAnalyticsActionUseCase(TermsOfUseAnalyticsEvent.screenPresentation(isPrehire))
        }

        // Runs independently of the coroutine above, so no order between the screen-presentation
        // event and the loading of the terms is enforced here.
        launch {
            if (uiState.value.uiType == TermsAndConditionsUiType.Login) {
                getTermsAndConditions()
            } else {
                fetchTermsAndConditions()
            }
        }
    }

    /**
     * Never sets isLoading to true first. A null result from the use case is the only error case,
     * and it leaves title and content unchanged.
     */
    private suspend fun getTermsAndConditions() {
        val termsAndConditions = getTermsAndConditionsUseCase()

        if (termsAndConditions == null) {
            val errorMessage = "Failed to get TOU from login response, " +
                "TermsAndConditionsViewModel#fetchTermsAndConditions"
            Logger.warning(errorMessage, LogCategory.Login)

            _uiState.update { it.copy(isError = true, isLoading = false) }
        } else {
            _uiState.update {
                it.copy(
                    title = termsAndConditions.title,
                    content = termsAndConditions.content,
                    isError = false,
                    isLoading = false,
                )
            }
        }
    }

    private suspend fun fetchTermsAndConditions() {
        // Set before the call so the screen shows progress, and both result branches clear it
        // again.
        _uiState.update { it.copy(isLoading = true) }

        fetchTermsAndConditionsUseCase()
            .onSuccess { termsAndConditionsData ->
                val content = termsAndConditionsData.termsOfUse.orEmpty()
                // Null and empty terms are both errors. For example, null termsOfUse gives content
                // "" with isError true, while "text" gives content "text" with isError false.
                val isError = termsAndConditionsData.termsOfUse.isNullOrEmpty()
                _uiState.update { it.copy(content = content, isError = isError, isLoading = false) }
            }
            .onFailure { error ->
                val logCategory = if (isPrehire) LogCategory.Onboarding else LogCategory.Profile
                val errorMessage = "Failed to fetch TOU ${error.message} at " +
                    "TermsAndConditionsViewModel#fetchTermsAndConditions"
                Logger.warning(errorMessage, logCategory)

                trackAnalyticsActionUseCase(
                    TermsOfUseAnalyticsEvent.createSubmitFeedbackFailed(
                        isPrehire = isPrehire,
                        failureReason = error,
                    ),
                )

                // This call sets isError and the dialog text ids, and the next update then clears
                // isLoading. The order keeps the chosen ids, because copy() only changes the
                // fields it names.
                mapThrowableToUiState(error)
                _uiState.update { it.copy(isError = true, isLoading = false) }
            }
    }

    /**
     * Only hides the dialog. Nothing is retried, and the content, title and error ids stay as they
     * were.
     */
    fun onErrorDialogButtonClick() {
        _uiState.update { it.copy(isError = false) }
    }

    fun onAcceptButtonClick() {
        launch {
            // Onboarding users log one event. Every other user type, and a missing session, log
            // two.
            when (getUserSessionUseCase()?.userType) {
                UserType.Onboarding -> trackAnalyticsActionUseCase(UserAcceptedTermsOfUseAnalyticsEvent.onboardingUserButtonTapped)
                else -> {
                    trackAnalyticsActionUseCase(LoginTermsAndConditionsAnalyticsEvent.acceptTermsOfUseButtonTapped)
                    trackAnalyticsActionUseCase(UserAcceptedTermsOfUseAnalyticsEvent.standardUserButtonTapped)
                }
            }

            // A successful call that returns false shows the error dialog without navigating.
            // NavigateToNextScreen is sent only for true.
            termsAndConditionsRepository.updateUserAcknowledgement()
                .onSuccess { isAccepted ->
                    if (!isAccepted) {
                        _uiState.update { it.copy(isError = true) }
                    } else {
                        _uiEvent.send(UiEvent.NavigateToNextScreen)
                    }
                }
                .onFailure { error ->
                    Logger.warning(
                        message = "Failed to load terms and conditions: ${error.message} at " +
                            "TermsAndConditionsViewModel#onNextButtonClick",
                        category = LogCategory.General,
                    )

                    // The dialog text is whatever error ids the state already holds: the general
                    // defaults, or the no-internet ids if an earlier fetch failure set them.
                    _uiState.update { it.copy(isError = true, isLoading = false) }
                }
        }
    }

    /**
     * The prehire flag here comes from uiType == Onboarding, not from the session-based isPrehire
     * field.
     */
    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(
            TermsOfUseAnalyticsEvent.backButtonTapped(isPrehire = _uiState.value.uiType == TermsAndConditionsUiType.Onboarding),
        )
        // The send runs inside launch, so the analytics call above is made synchronously before
        // the event is queued.
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    fun onLinkClick(uri: String) {
        trackAnalyticsActionUseCase(
            TermsOfUseAnalyticsEvent.linkTapped(isPrehire = _uiState.value.uiType == TermsAndConditionsUiType.Onboarding),
        )
        launch {
            _uiEvent.send(UiEvent.NavigateToExternalUri(uri))
        }
    }

    /**
     * Chooses the dialog text by error type: NoInternetConnectionError gets the no-internet title
     * and message, and any other Throwable gets the general ones. Neither branch touches
     * isLoading.
     */
    private fun mapThrowableToUiState(throwable: Throwable) = when (throwable) {
        is NoInternetConnectionError -> {
            _uiState.update {
                it.copy(
                    isError = true,
                    errorTitleResId = R.string.terms_and_conditions_no_internet_error_title,
                    errorMessageResId = R.string.terms_and_conditions_no_internet_error_message,
                )
            }
        }

        else -> {
            _uiState.update {
                it.copy(
                    isError = true,
                    errorTitleResId = R.string.terms_and_conditions_dialog_title_general_error,
                    errorMessageResId = R.string.terms_and_conditions_dialog_message_general_error,
                )
            }
        }
    }

    /**
     * The error ids default to the general strings, so a dialog raised before any fetch failure
     * shows general text.
     */
    data class UiState(
        val uiType: TermsAndConditionsUiType,
        val title: String? = null,
        val content: String? = null,
        val isError: Boolean = false,
        val isLoading: Boolean = false,
        val errorTitleResId: Int = R.string.terms_and_conditions_dialog_title_general_error,
        val errorMessageResId: Int = R.string.terms_and_conditions_dialog_message_general_error,
    )

    /**
     * Sent once per action through the event channel, unlike UiState, which holds persistent
     * screen state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToNextScreen : UiEvent
        data object NavigateBack : UiEvent
        /**
         * Carries the tapped link unchanged, and onLinkClick does not validate it.
         */
        data class NavigateToExternalUri(val uri: String) : UiEvent
    }
}
