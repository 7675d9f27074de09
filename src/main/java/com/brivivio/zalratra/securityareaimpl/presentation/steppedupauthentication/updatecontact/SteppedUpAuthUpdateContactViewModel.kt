/*
 * Drives the stepped-up authentication contact-update screen by logging analytics actions and
 * turning user taps into one-shot UiEvent values that the screen collects from uiEvent. Navigation
 * arguments read from SavedStateHandle decide how a system back press behaves. Closing sends Close
 * and then records the security flow as not completed through SecurityRepository, in the same
 * coroutine.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.domain.model.SuaInformationRequiredScreenAnalytics
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthUpdateContactScreenDestination
import kotlinx.coroutines.flow.Flow

class SteppedUpAuthUpdateContactViewModel(
    savedStateHandle: SavedStateHandle,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val securityRepository: SecurityRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction; hasScreenInFlowBackstack is checked on every system back press.
     */
    private val navArgs: SteppedUpAuthUpdateContactScreenDestination.NavArgs =
        SteppedUpAuthUpdateContactScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(SuaInformationRequiredScreenAnalytics.screenPresentation)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(SuaInformationRequiredScreenAnalytics.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(SuaInformationRequiredScreenAnalytics.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
            // Runs only after send returns, so the flag is written after Close has been handed to
            // the channel.
            securityRepository.setSecurityFlowCompleted(false)
        }
    }

    /**
     * Unlike the toolbar buttons, this tracks no analytics action. With a flow screen on the
     * backstack it goes back; otherwise it closes exactly as onCloseButtonClick does.
     */
    fun onSystemBackButtonClick() {
        if (navArgs.hasScreenInFlowBackstack) {
            launch { _uiEvent.send(UiEvent.NavigateBack) }
        } else {
            launch {
                _uiEvent.send(UiEvent.Close)
                securityRepository.setSecurityFlowCompleted(false)
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
        data object Close : UiEvent
    }
}
