/*
 * Drives the company-selection screen. It records analytics for presentation, company taps, close
 * and cancellation. It keeps the exit-dialog flag in Compose-observable state and sends one-off
 * navigation events through a channel that the UI collects as a Flow. onContinue picks the next
 * screen from the company's isRegistered flag. onCloseButtonClick opens the exit dialog, and
 * onDismissExitDialog closes it, going to login only when exit is confirmed.
 */
package com.brivivio.zalratra.loginpresentation.multiplecompanies

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationAnalyticsEvent
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationCompanySelectionAnalyticsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

class MultipleCompanyFoundViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), GlobalViewModel {

    /**
     * Backed by mutableStateOf, so each copy assigned here makes Compose recompose. Only this
     * class can replace it.
     */
    var uiState by mutableStateOf(MultipleCompanyFoundUiState())
        private set

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Tracks screen presentation once per view model instance, at construction.
     */
    init {
        trackAnalyticsActionUseCase(
            RegistrationCompanySelectionAnalyticsEvent.screenPresentation
        )
    }

    fun onCompanyClick() {
        trackAnalyticsActionUseCase(RegistrationCompanySelectionAnalyticsEvent.companyTapped)
    }

    /**
     * A registered company leads to the already-registered screen, and any other company leads to
     * password creation. The Job is returned so callers can wait on or cancel the send.
     */
    fun onContinue(companyInfo: CompanyInfo): Job = launch {
        if (companyInfo.isRegistered) {
            _uiEvent.send(UiEvent.NavigateToAlreadyRegisteredScreen(companyInfo))
        } else {
            _uiEvent.send(
                UiEvent.NavigateToCreatePasswordScreen(companyInfo)
            )
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(
            RegistrationCompanySelectionAnalyticsEvent.closeButtonTapped
        )
        uiState = uiState.copy(isExitDialogShown = true)
    }

    fun onDismissExitDialog(isExit: Boolean) {
        if (isExit) {
            trackAnalyticsActionUseCase(
                RegistrationAnalyticsEvent.registrationCancelled("companySelection")
            )
            // Navigation is sent in a coroutine, while the dialog flag below is cleared right away
            // whether or not the user exits.
            launch {
                _uiEvent.send(UiEvent.NavigateToLoginScreen)
            }
        }
        uiState = uiState.copy(isExitDialogShown = false)
    }
}
