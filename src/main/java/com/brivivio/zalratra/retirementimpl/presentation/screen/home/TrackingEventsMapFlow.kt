/*
 * Turns retirement profile results into analytics actions by wrapping each downstream collector in
 * a TrackingEventsMapCollector, giving one action per result.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map flow transforming retirement profile results into analytics actions.
 */
class TrackingEventsMapFlow(private val flow: Flow<Result<RetirementProfile>>) : Flow<AnalyticsAction> {
    override suspend fun collect(collector: FlowCollector<AnalyticsAction>) {
        // Failures are mapped to error actions, not dropped.
        flow.collect(TrackingEventsMapCollector(collector))
    }
}
