/*
 * ViewModel for the direct deposit screen. It loads bank accounts into a StateFlow state, sends
 * one-shot navigation events through a channel, and logs analytics for screen presentation and
 * button taps. The fetch runs once when the ViewModel is built and again on each re-entry. Each
 * result from the use case either sets the error fields or replaces the accounts and nav args. The
 * add and edit actions can navigate only after a successful fetch has filled navArgs.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.extensions.translateToUiText
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.DirectDepositAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.DirectDepositUiData
import com.brivivio.zalratra.homedomain.usecases.FetchBankAccountsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class DirectDepositViewModel(
    private val fetchBankAccountsUseCase: FetchBankAccountsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The default Channel has rendezvous capacity, so send suspends until the screen collects.
     * receiveAsFlow hands each event to a single collector rather than broadcasting it.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    data class UiState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val bankAccounts: List<DirectDepositUiData>? = null,
        val navArgs: DirectDepositNavArgs? = null,
        val errorMessage: UiText = UiText.default,
    )

    /**
     * Init runs once per ViewModel instance, so the presentation event is tracked once per
     * instance, not each time the screen reappears.
     */
    init {
        trackAnalyticsActionUseCase(DirectDepositAnalyticsEvent.screenPresentation)
        fetchBankAccounts()
    }

    /**
     * The existing state stays visible until the new fetch emits, and is then overwritten field by
     * field.
     */
    fun onReenterScreen() {
        fetchBankAccounts()
    }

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

    fun onEditAccountButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalyticsEvent.editBankAccountsButtonTapped)
        navigateToAddEditBankAccountScreen()
    }

    /**
     * When navArgs is null because no fetch has succeeded yet, the tap sends no event, but the
     * caller has already tracked its analytics event.
     */
    private fun navigateToAddEditBankAccountScreen() {
        val navArgs = uiState.value.navArgs
        if (navArgs != null) {
            launch {
                _uiEvent.send(
                    UiEvent.Navigate(
                        DestinationTo.Home.AddEditBankAccount(navArgs),
                    ),
                )
            }
        }
    }

    private fun fetchBankAccounts() {
        launch {
            // On failure only the error fields change; on success the accounts and nav args are replaced.
            fetchBankAccountsUseCase().collect {
                // A failed result keeps earlier bankAccounts and navArgs, so after a prior success
                // navigation still works. A success holding null gives an empty list and a
                // non-null navArgs with all ids null. The language tag is read at fetch time, for
                // example "en".
                _uiState.value = it.exceptionOrNull()
                    ?.let { throwable ->
                        uiState.value.copy(
                            isError = true,
                            errorMessage = throwable.message.translateToUiText(),
                        )
                    } ?: it.getOrNull().let { bankAccounts ->
                    uiState.value.copy(
                        isError = false,
                        bankAccounts = bankAccounts?.data ?: emptyList(),
                        navArgs = DirectDepositNavArgs(
                            assignmentId = bankAccounts?.assignmentId,
                            companyId = bankAccounts?.companyId,
                            employeeId = bankAccounts?.employeeId,
                            initialSelectedLanguageTag = Locale.current.language,
                        ),
                    )
                }
            }
        }
    }
    /**
     * Navigate carries the destination built from navArgs, while NavigateUp is sent by both the
     * back button and the error dialog button.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class Navigate(val destination: Destination) : UiEvent
        data object NavigateUp : UiEvent
    }
}
