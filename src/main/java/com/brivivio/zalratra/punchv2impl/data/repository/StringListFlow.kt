package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom deserialization operator, to deserialize the string list on a default background thread from storage.
 *
 * @param upstream The original flow to which this operator is applied.
 */
internal class StringListFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<List<String>?> {
    /**
     * Each collection creates its own decoding collector around the downstream one and collects
     * the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<List<String>?>) {
        upstream.collect(
            StringListCollector(collector, storage)
        )
    }
}
