package com.brivivio.zalratra.onboardingdata.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an input flow with a cast to a boolean, mapping null to false
 */
class BooleanMappedFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the downstream collector in a new BooleanMappingCollector.
        upstream.collect(BooleanMappingCollector(collector))
    }
}
