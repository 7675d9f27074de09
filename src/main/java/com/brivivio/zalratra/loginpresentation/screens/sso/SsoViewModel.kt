/*
 * Drives the SSO login screen. One state flow holds the company ID, a loading flag and an error
 * message, and a separate event stream carries one-off navigation actions. The company ID starts
 * from the parameters, is edited through updateCompanyId, and is passed to the SSO use case when
 * login is requested. On success the error is cleared and the returned URL is emitted as an event.
 * On failure the throwable is mapped to a message that stays in state until it is dismissed.
 */
package com.brivivio.zalratra.loginpresentation.screens.sso

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginError
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.extensions.toLoginErrorUiText
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.model.analytics.LoginSsoAnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * [SsoViewModel] is responsible for fetching customer ID
 * for sso login and emitting specific [UiEvent] to the UI layer
 */

class SsoViewModel(
    parameters: SsoViewModelParameters,
    private val ssoLoginUseCase: SsoLoginUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<SsoViewModelParameters>(), GlobalViewModel {

    /**
     * Each change replaces the whole snapshot with copy. companyId falls back to an empty string
     * when the parameters give null.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val errorMessage: UiText? = null,
        val companyId: String = "",
    )

    // region properties ***********************************************************************************************

    private val _uiState =
        MutableStateFlow(UiState(companyId = parameters.companyId ?: ""))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Navigation-style actions travel here rather than in uiState, so they are not kept as state
     * after being handled.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // endregion properties ********************************************************************************************

    // region initialization *******************************************************************************************

    init {
        /**
         * Tracked once per view model instance, when it is constructed.
         */
        trackAnalyticsActionUseCase(LoginSsoAnalyticsEvent.screenPresentation)
    }

    // endregion initialization ****************************************************************************************

    // region Private Methods ******************************************************************************************

    /**
     * This function is used to fetch customer ID for sso login
     */
    private fun fetchClientIdForSsoLogin() {
        launch {
            // isLoading is set before companyId is read. The value read is the latest in state, so
            // any text typed through updateCompanyId is used. For example, parameters of null
            // followed by typing "abc" sends "abc".
            _uiState.update { it.copy(isLoading = true) }
            val companyId = uiState.value.companyId

            // Use useCase to fetch customer details
            val result = ssoLoginUseCase(companyId)
            Timber.d("[SsoViewModel]::[fetchCustomerId]::[$result]")

            // Loading is cleared before the result is examined, so it ends false on both success
            // and failure.
            _uiState.update { it.copy(isLoading = false) }

            // On success the error is cleared before the event is sent, so no stale message
            // remains when the URL is handled.
            result.fold(
                onSuccess = { url ->
                    Logger.info("[LoginViewModel]::[fetchCustomerId]", LogCategory.Authentication)

                    // Clear any existing error message
                    _uiState.update { it.copy(errorMessage = null) }

                    // Send success event
                    _uiEvent.send(UiEvent.FetchCustomerSuccess(url))
                },
                onFailure = { error ->
                    showError(error)
                }
            )
        }
    }

    /**
     * The branches are checked in order. Any throwable that is not one of the three listed types
     * gets the general error text.
     */
    private fun showError(error: Throwable) {
        Logger.warning(
            "[SsoViewModel]::[showError]::[$error]",
            LogCategory.Authentication
        )
        val errorMessage = when (error) {
            is SsoLoginError.MissingCompanyIdError -> {
                UiText.StringResource(R.string.login_form_missing_company_id)
            }

            is InvalidDataError -> {
                // The message depends on the error's reason rather than on a fixed resource.
                error.errorReason.toLoginErrorUiText()
            }

            is NoInternetConnectionError -> {
                UiText.StringResource(R.string.no_internet_connection)
            }

            else -> {
                UiText.StringResource(R.string.general_error)
            }
        }

        // The message stays in state until onDismissError or a later successful login clears it.
        _uiState.update { currentState ->
            currentState.copy(errorMessage = errorMessage)
        }
    }

    // endregion Private Methods ***************************************************************************************

    // region public Methods *******************************************************************************************

    fun updateCompanyId(newValue: String) {
        // Only companyId changes. An error that is already showing is left in place.
        _uiState.update { currentState ->
            currentState.copy(
                companyId = newValue
            )
        }
    }

    /**
     * Public entry point for login. The work itself, including reading companyId from state,
     * happens in the private fetch method.
     */
    fun loginSsoUser() {
        fetchClientIdForSsoLogin()
    }

    fun onHelpClick() {
        // Sends ShowHelp without changing state or tracking analytics.
        launch {
            _uiEvent.send(UiEvent.ShowHelp)
        }
    }

    fun onCloseButtonClick() {
        // The analytics event is recorded before the NavigateUp event is launched.
        trackAnalyticsActionUseCase(LoginSsoAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Clears only the error. companyId and isLoading keep their values.
     */
    fun onDismissError() {
        _uiState.update { currentState ->
            currentState.copy(errorMessage = null)
        }
    }

    // endregion public Methods ****************************************************************************************

    // region UI Events ************************************************************************************************

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Holds the URL returned by the SSO use case after a successful call.
         */
        data class FetchCustomerSuccess(val url: String) : UiEvent

        data object NavigateUp : UiEvent

        data object ShowHelp : UiEvent
    }

    // endregion UI Events *********************************************************************************************

}
