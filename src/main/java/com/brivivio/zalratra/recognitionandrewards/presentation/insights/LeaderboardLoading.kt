package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toDomain
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toUi

/**
 * Fetches the top-3 leaderboard for the supplied [filters] and [sortType], mapping the result to
 * the requested [InsightsViewModel.UiState.LeaderboardUiState]. Returns the Loaded state with up to
 * three leader cards on success or an Error state classified via
 * [mapToError][InsightsViewModel.mapToError] on failure. The fetch is wrapped in a performance
 * trace that is completed whether or not the fetch succeeds.
 */
internal suspend fun InsightsViewModel.loadLeaderboard(
    filters: List<RecognitionFilter>,
    sortType: LeaderboardSortUiType,
): InsightsViewModel.UiState.LeaderboardUiState {
    val trace: Trace = Trace.RnR.Insights.FetchLeaders
    PerformanceMonitor.startTraces(trace, true, parentTrace = Trace.RnR.Insights)
    try {
        // Requests three leaders, and the success branch still keeps at most three, so a longer
        // response never yields more than three cards. An empty response gives Loaded with no
        // cards, not Error.
        return recognitionRepository.getTopLeaderboard(
            filters,
            3,
            sortType.toDomain(),
            imageBaseUrl,
        ).fold(
            onSuccess = { InsightsViewModel.UiState.LeaderboardUiState.Loaded(it.take(3).map { leader -> leader.toUi() }) },
            onFailure = { InsightsViewModel.UiState.LeaderboardUiState.Error(it.mapToError()) },
        )
    } finally {
        // Completed in finally, so a failure, a thrown exception or cancellation still closes the
        // trace.
        PerformanceMonitor.completeTrace(trace)
    }
}
