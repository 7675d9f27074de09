/*
 * Turns an untyped upstream flow into a Boolean flow via ObserveAllTasksCompletedMapCollector,
 * relying on upstream emitting only LoadedEventTasksTower values, as
 * ObserveAllTasksCompletedFilterFlow does.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveAllTasksCompletedMapFlow(
    private val upstream: Flow<Any>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = ObserveAllTasksCompletedMapCollector<Any>(
                collector = collector,
            ),
        )
    }
}
