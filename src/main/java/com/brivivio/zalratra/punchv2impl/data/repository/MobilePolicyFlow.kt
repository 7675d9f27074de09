package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [Flow] implementation that deserializes JSON strings emitted by the [source] flow into
 * [MobilePolicyResponse] objects asynchronously using the [Storage]'s default dispatcher.
 */
class MobilePolicyFlow(
    private val source: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<MobilePolicyResponse?> {
    /**
     * Each call to collect runs a fresh collection of source through a new DecodingCollector, so
     * decoding is repeated for every collector.
     */
    override suspend fun collect(collector: FlowCollector<MobilePolicyResponse?>) {
        source.collect(
            DecodingCollector(
                collector,
                storage,
                ::deserializeMobilePolicy,
            ),
        )
    }
}
