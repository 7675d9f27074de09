/*
 * Backs a prompt asking whether to enable location forecasting. Creating the ViewModel tracks a
 * presentation analytics event. Each button handler logs the tap, tracks its analytics event,
 * stores the chosen Boolean, marks the prompt as requested through PunchSettingsRepository and
 * then emits OnOptionSelected on uiEvent. The enable and skip paths differ only in the log label,
 * the analytics event and the stored value.
 */
package com.brivivio.zalratra.punchimpl.screens.locationforecasting

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowLocationForecastingPermissionsAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger

import kotlinx.coroutines.flow.Flow

internal class LocationForecastingPromptViewModel(
    private val punchSettingsRepository: PunchSettingsRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * This runs once per ViewModel instance, so the presentation event is tracked when the
     * ViewModel is created rather than each time the screen redraws.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowLocationForecastingPermissionsAnalyticsEvent.screenPresentation)
    }

    fun onPrimaryButtonClick() {
        launch {
            punchFlowLogger.logButtonTapped("Enable Location Forecasting")
            trackAnalyticsActionUseCase(PunchFlowLocationForecastingPermissionsAnalyticsEvent.enableButtonTapped)
            // The steps run in sequence, so the choice is stored and the prompt is marked before
            // the event is sent; if either write throws, the later lines don't run and no event is
            // emitted.
            setLocationForecastingEnabled(true)
            markPromptAsRequested()
            onOptionSelected()
        }
    }

    fun onSecondaryButtonClick() {
        launch {
            punchFlowLogger.logButtonTapped("Skip Location Forecasting")
            trackAnalyticsActionUseCase(PunchFlowLocationForecastingPermissionsAnalyticsEvent.skipButtonTapped)
            // Skipping still marks the prompt as requested, with false stored in place of true.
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

    /**
     * The send happens in a separately launched coroutine, started only after both repository
     * writes have returned.
     */
    private fun onOptionSelected() {
        launch {
            _uiEvent.send(UiEvent.OnOptionSelected)
        }
    }

    sealed interface UiEvent : PctyUiEvent {

        /**
         * The event carries no data about which option was picked, because that choice is already
         * stored in the repository.
         */
        data object OnOptionSelected : UiEvent
    }
}
