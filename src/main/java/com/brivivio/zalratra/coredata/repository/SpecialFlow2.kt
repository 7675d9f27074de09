/*
 * Same adapter as SpecialFlow1, but built on SpecialFlow2Collector: each collect wraps the
 * downstream collector, so every upstream JSON string becomes a Boolean? value.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFlow2(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(SpecialFlow2Collector(collector, storage))
    }
}
