/*
 * Backs a screen that lists tax providers taken from navigation arguments, logs an analytics event
 * for each user action and turns button taps into one-off navigation events. On creation it logs a
 * screen presentation and, when w2PromptDisabled is false, tells the repository that the import
 * prompt was rejected. Close and not-now taps both emit OnNavigateBack, learn-more emits
 * OnLearnMoreButtonClick, and a provider tap only logs analytics. The state is built once and
 * never changes, and the screen reacts to the events it collects from uiEvent.
 */
package com.brivivio.zalratra.w2impl.presentation

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.domain.TaxProvider
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.brivivio.zalratra.w2impl.domain.W2AnalyticsEvent
import kotlinx.coroutines.flow.Flow

class TaxProviderViewModel(
    navArgs: TaxProviderScreenNavArgs,
    private val w2Repository: W2Repository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<TaxProviderScreenNavArgs>(),
    UserSessionViewModel {

    data class UiState(val taxProviders: List<TaxProvider>)

    private val _uiEvent = UiEventChannel<UiEvent>()

    sealed interface UiEvent : PctyUiEvent {
        data object OnNavigateBack : UiEvent
        data object OnLearnMoreButtonClick : UiEvent
    }

    /**
     * Built once from navArgs and never replaced, so the list shown is exactly the one passed in
     * the navigation arguments.
     */
    val uiState = UiState(
        taxProviders = navArgs.taxProviders,
    )

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(W2AnalyticsEvent.screenPresentation)
        handleParameters(navArgs.w2PromptDisabled)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(W2AnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.OnNavigateBack) }
    }

    fun onNotNowButtonClick() {
        trackAnalyticsActionUseCase(W2AnalyticsEvent.notNowButtonTapped)
        launch { _uiEvent.send(UiEvent.OnNavigateBack) }
    }

    fun onLearnMoreButtonClick() {
        trackAnalyticsActionUseCase(W2AnalyticsEvent.learnMoreButtonTapped)
        launch { _uiEvent.send(UiEvent.OnLearnMoreButtonClick) }
    }

    /**
     * Unlike the button handlers, this sends no UiEvent, so a provider tap causes no navigation
     * from this view model.
     */
    fun onTaxProviderClick(taxProvider: TaxProvider) {
        trackAnalyticsActionUseCase(W2AnalyticsEvent.createTaxProviderTappedEvent(taxProvider))
    }

    private fun handleParameters(w2PromptDisabled: Boolean) {
        launch {
            if (!w2PromptDisabled) {
                w2Repository.rejectTaxPrompt(W2Entrypoint.ImportPrompt)
            }
        }
    }
}
