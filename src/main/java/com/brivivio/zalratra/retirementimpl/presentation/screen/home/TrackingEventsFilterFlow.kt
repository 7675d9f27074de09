/*
 * Drops failed retirement profile results by wrapping each downstream collector in a
 * TrackingEventsFilterCollector, so only successes reach it.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter flow that lets only successful retirement profile results through.
 */
class TrackingEventsFilterFlow(private val flow: Flow<Result<RetirementProfile>>) :
    Flow<Result<RetirementProfile>> {
    /**
     * Downstream never receives failure results from this flow.
     */
    override suspend fun collect(collector: FlowCollector<Result<RetirementProfile>>) {
        flow.collect(TrackingEventsFilterCollector(collector))
    }
}
