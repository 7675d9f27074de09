/*
 * Turns a flow of stored strings into a flow of nullable Booleans by decoding each string through
 * a collector that shares the given storage.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects given flow.
 */
@Suppress("UNCHECKED_CAST")
public class UserSettingsRepositoryImplSpecialInlinedFlow6(
    private val unsafeTransformInlined: Flow<String?>,
    private val storage: Storage<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each call to collect collects the source again through a fresh decoding collector.
        unsafeTransformInlined.collect(com.brivivio.zalratra.coredata.repository.UserSettingsRepositoryImplSpecialInlinedFlow6Collector<Boolean?>(collector, storage))
    }
}
