package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that decodes each raw JSON string of [source] into a [MobilePolicyResponse].
 * Decoding is delegated to [PolicyCollector].
 */
internal class PolicyFlow(
    private val source: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<MobilePolicyResponse?> {
    /**
     * Cold flow: each collection starts a fresh pass over source with its own PolicyCollector, so
     * two collectors decode every string separately.
     */
    override suspend fun collect(collector: FlowCollector<MobilePolicyResponse?>) {
        source.collect(PolicyCollector(downstream = collector, storage = storage))
    }
}
