/*
 * Records the user's answer to the location forecasting prompt and signals the screen once it is
 * stored. Creating the view model logs a screen-presentation analytics event. Each button handler
 * logs its own tap event, writes the enabled flag, marks the prompt as requested in
 * PunchSettingsRepository, and then emits OnOptionSelected through uiEvent. These steps run one
 * after another in a single launch block, so the event is sent only after both repository writes
 * return.
 */
package com.brivivio.zalratra.punchv2impl.screens.locationforecasting

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowLocationForecastingPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import kotlinx.coroutines.flow.Flow

internal class LocationForecastingPromptViewModel(
    private val punchSettingsRepository: PunchSettingsRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        /**
         * This event carries no value, so collectors cannot tell an enable from a skip.
         */
        data object OnOptionSelected : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * The channel is private, so only this view model can send events into it.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase.invoke(PunchFlowLocationForecastingPermissionsAnalyticsEvent.screenPresentation)
    }

    fun onPrimaryButtonClick() {
        launch {
            trackAnalyticsActionUseCase.invoke(PunchFlowLocationForecastingPermissionsAnalyticsEvent.enableButtonTapped)
            // The enable path stores true, and the skip path stores false; both then record that
            // the prompt was requested.
            setLocationForecastingEnabled(true)
            markPromptAsRequested()
            onOptionSelected()
        }
    }

    fun onSecondaryButtonClick() {
        launch {
            trackAnalyticsActionUseCase.invoke(PunchFlowLocationForecastingPermissionsAnalyticsEvent.skipButtonTapped)
            setLocationForecastingEnabled(false)
            markPromptAsRequested()
            onOptionSelected()
        }
    }

    private suspend fun markPromptAsRequested() {
        punchSettingsRepository.setLocationForecastingRequested()
    }

    private suspend fun setLocationForecastingEnabled(enabled: Boolean) {
        punchSettingsRepository.setLocationForecastingEnabled(enabled)
    }

    private fun onOptionSelected() {
        // Sending runs in its own launch, so onOptionSelected returns without waiting for
        // delivery.
        launch { _uiEvent.send(UiEvent.OnOptionSelected) }
    }
}
