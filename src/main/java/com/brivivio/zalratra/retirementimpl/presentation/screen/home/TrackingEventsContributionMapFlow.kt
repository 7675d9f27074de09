/*
 * Wraps each downstream collector in a TrackingEventsContributionMapCollector that shares the view
 * model, so every contribution result becomes one analytics action.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map flow transforming contribution list results into analytics actions.
 */
class TrackingEventsContributionMapFlow(
    private val flow: Flow<Result<List<Contribution>>>,
    private val viewModel: RetirementHomeViewModel
) : Flow<AnalyticsAction> {
    /**
     * Each collect call collects the source flow anew.
     */
    override suspend fun collect(collector: FlowCollector<AnalyticsAction>) {
        flow.collect(TrackingEventsContributionMapCollector(collector, viewModel))
    }
}
