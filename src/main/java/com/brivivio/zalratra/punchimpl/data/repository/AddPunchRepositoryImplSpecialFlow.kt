/*
 * Wraps a flow of serialized strings as a flow of nullable Instant values, decoding each element
 * when it is collected.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

class AddPunchRepositoryImplSpecialFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<Instant?> {
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // Each collect call builds its own collector, so every upstream emission is decoded on its
        // way downstream.
        upstream.collect(AddPunchRepositoryImplSpecialFlowCollector(collector, storage))
    }
}
