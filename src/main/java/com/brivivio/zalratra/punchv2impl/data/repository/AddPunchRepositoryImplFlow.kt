/*
 * Turns a flow of stored JSON strings into a cold flow of nullable Instant values.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

class AddPunchRepositoryImplFlow(
    private val flow: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<Instant?> {

    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // Each collect wraps the downstream collector anew, so decoding happens separately for
        // every subscriber.
        flow.collect(AddPunchRepositoryImplFlowCollector(collector, storage))
    }
}
