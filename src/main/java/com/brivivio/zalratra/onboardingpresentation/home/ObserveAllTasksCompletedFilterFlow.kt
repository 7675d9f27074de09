/*
 * Wraps an untyped upstream flow so each collection routes values through
 * ObserveAllTasksCompletedFilterCollector, letting only LoadedEventTasksTower states reach
 * downstream.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveAllTasksCompletedFilterFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            collector = ObserveAllTasksCompletedFilterCollector(collector = collector),
        )
    }
}
