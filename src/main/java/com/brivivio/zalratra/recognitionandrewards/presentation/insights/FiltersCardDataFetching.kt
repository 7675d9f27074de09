package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter

/**
 * Starts an auto-closing performance trace bound to this view model and fetches the card data
 * (Given/Received + Leaderboard) for the supplied filters.
 */
internal suspend fun InsightsViewModel.fetchCardDataForFilters(
    applicableFilters: List<RecognitionFilter>,
) {
    // Started before loading, so the trace spans both card fetches. Its closing is bound to this
    // view model rather than done here.
    PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Insights)
    loadData(applicableFilters, false)
}
