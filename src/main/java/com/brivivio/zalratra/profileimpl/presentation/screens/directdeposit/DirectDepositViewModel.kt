/*
 * Backs the direct deposit screen. On creation it logs a screen-view analytics event, requests the
 * user profile and starts collecting bank account data, folding each result into one immutable
 * UiState. A profile failure sets the error flag and message, while each bank account emission
 * replaces the account list and rebuilds the navigation arguments. Navigation goes out as one-shot
 * events through a channel exposed with receiveAsFlow. Adding an account navigates only once
 * navArgs exist, which happens after the first bank account emission.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.extensions.translateToUiText
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profileimpl.domain.analytics.DirectDepositAnalyticsEvent
import com.brivivio.zalratra.profileimpl.domain.model.DirectDepositBankAccountData
import com.brivivio.zalratra.profileimpl.domain.usecase.GetBankAccountsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class DirectDepositViewModel(
    private val fetchUserProfileUseCase: FetchUserProfileUseCase,
    private val getBankAccountsUseCase: GetBankAccountsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The state is replaced as a whole through copy, so collectors see a full snapshot and never a
     * half-updated one.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(value = UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Analytics is sent before loading starts, and both loads begin without any call from the UI.
     */
    init {
        trackAnalyticsActionUseCase(DirectDepositAnalyticsEvent.screenPresentation)
        fetchUserProfile()
        collectBankAccounts()
    }

    /**
     * Refreshes the user profile when the screen is entered again
     * */
    fun onReenterScreen() {
        fetchUserProfile()
    }

    /**
     * Dismissing the error dialog leaves the screen rather than retrying the profile fetch.
     */
    fun onErrorDialogButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onAddAccountButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalyticsEvent.addBankAccountsButtonTapped)
        navigateToAddEditBankAccountScreen()
    }

    /**
     * While navArgs is still null because no bank account emission has arrived, a tap on add
     * account sends no event.
     */
    private fun navigateToAddEditBankAccountScreen() {
        uiState.value.navArgs?.let {
            launch { _uiEvent.send(UiEvent.Navigate(DestinationTo.Profile.AddEditBankAccount(it))) }
        }
    }

    private fun fetchUserProfile() {
        launch {
            // Only a failure writes to the state here, and a successful result is not stored.
            fetchUserProfileUseCase.fetchUserProfile().onFailure {
                _uiState.value = _uiState.value.copy(
                    isError = true,
                    errorMessage = it.message.translateToUiText(),
                )
            }
        }
    }

    private fun collectBankAccounts() {
        // A null emission still yields an empty list and navArgs with null ids. The language is
        // read at each emission, for example "en". Collection runs in viewModelScope, so it stops
        // when the ViewModel is cleared.
        getBankAccountsUseCase.getBankAccounts()
            .onEach { deposit ->
                _uiState.value = _uiState.value.copy(
                    bankAccounts = deposit?.data.orEmpty(),
                    navArgs = DirectDepositNavArgs(
                        assignmentId = deposit?.assignmentId,
                        companyId = deposit?.companyId,
                        employeeId = deposit?.employeeId,
                        lang = Locale.current.language,
                    )
                )
            }.launchIn(viewModelScope)
    }

    /**
     * bankAccounts stays null until the first emission, which lets the UI tell "not loaded yet"
     * apart from "no accounts".
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val bankAccounts: List<DirectDepositBankAccountData>? = null,
        val navArgs: DirectDepositNavArgs? = null,
        val errorMessage: UiText = UiText.DynamicString(""),
    )

    sealed interface UiEvent : PctyUiEvent {
        data class Navigate(val destination: Destination) : UiEvent
        data object NavigateUp : UiEvent
    }
}
