package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] view of [PunchStateResponse] backed by a string source and the
 * [DeserializingCollector].
 */
class DeserializingFlow(private val source: Flow<String?>, private val storage: Storage<*>) : Flow<PunchStateResponse?> {
    /**
     * Each collect starts a new collection of the source with its own DeserializingCollector; no
     * parsed value is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<PunchStateResponse?>) {
        source.collect(DeserializingCollector(collector, storage))
    }
}
