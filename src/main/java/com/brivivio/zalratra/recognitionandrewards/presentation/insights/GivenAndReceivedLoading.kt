package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toUi

/**
 * Fetches the given/received statistics for the supplied [filters] and maps the result to its
 * [InsightsViewModel.UiState.GivenAndReceivedUiState]. Returns the Loaded state on success or an
 * Error state classified via [mapToError][InsightsViewModel.mapToError] on failure. The fetch is
 * wrapped in a performance trace that is completed whether or not the fetch succeeds.
 */
internal suspend fun InsightsViewModel.loadGivenAndReceived(
    filters: List<RecognitionFilter>,
): InsightsViewModel.UiState.GivenAndReceivedUiState {
    val trace: Trace = Trace.RnR.Insights.FetchStatisticsSummary
    // Started before the try block, so the finally only ever completes a trace that was actually
    // started.
    PerformanceMonitor.startTraces(trace, true, parentTrace = Trace.RnR.Insights)
    try {
        return recognitionRepository.getGivenAndReceived(filters).fold(
            onSuccess = { InsightsViewModel.UiState.GivenAndReceivedUiState.Loaded(it.toUi()) },
            onFailure = { InsightsViewModel.UiState.GivenAndReceivedUiState.Error(it.mapToError()) },
        )
    } finally {
        // Runs on success, failure, a thrown exception or cancellation, so the trace started above
        // is always completed.
        PerformanceMonitor.completeTrace(trace)
    }
}
