/*
 * Loads the challenge-questions update web page for the selected API environment by requesting a
 * SAML link, and exposes the result through a state flow. Loading starts when the view model is
 * created, and loadScreen can be run again. On success, the view model tracks an analytics event
 * and then sends a one-off NavigateBackWithSuccess event through a channel, leaving the actual
 * navigation to whatever collects uiEvent.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profileimpl.domain.analytics.LoginAndSecurityAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the Challenge Questions screen.
 */
class UpdateChallengeQuestionsViewModel(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), BaseDeepLinkWebContentViewModel, UserSessionViewModel {

    private val _uiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState> = _uiState.asStateFlow()

    /**
     * Navigation goes out as a separate event rather than as a field in uiState, so it is not part
     * of the state the screen renders from.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        loadScreen()
    }

    override fun loadScreen() {
        launch {
            // This is the same link request as on the reset-password screen; only the environment
            // URL property differs.
            val url = apiEnvironmentRepository.selectedApiEnvironment.updateChallengeQuestionsUrl
            val result = getSamlForLinkUseCase(
                deeplinkName = DeepLinkKey.Misc.key,
                deeplinkParams = "",
                url = url,
            )
            processResult(result, _uiState)
        }
    }

    fun onChallengeQuestionsUpdateSuccess() {
        trackAnalyticsActionUseCase.track(
            event = LoginAndSecurityAnalytics.ChallengeQuestionsUpdatedScreenPresentation
        )

        // The event is sent from a coroutine started by launch, after the analytics call above has
        // already been made.
        launch {
            _uiEvent.send(UiEvent.NavigateBackWithSuccess)
        }
    }

    /**
     * UiEvent is sealed, so a when over it in the collector is exhaustive with this single case.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBackWithSuccess : UiEvent
    }
}
