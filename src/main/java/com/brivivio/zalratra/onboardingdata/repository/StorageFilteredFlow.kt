package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an input flow, collecting it through a collector that has access to [Storage].
 */
class StorageFilteredFlow(
    private val upstream: Flow<Boolean>,
    private val storage: Storage
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call re-collects upstream through a fresh StorageFilterCollector sharing
        // the same storage.
        upstream.collect(StorageFilterCollector(collector, storage))
    }
}
