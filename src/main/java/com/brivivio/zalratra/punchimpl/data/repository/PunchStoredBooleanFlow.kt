/*
 * Adapts a flow of stored strings into a flow of nullable Booleans by collecting the source
 * through a PunchStoredBooleanCollector bound to the given storage, whose dispatcher is then used
 * for decoding.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PunchStoredBooleanFlow(
    private val flow: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(storage.collector(collector))
    }

    private fun Storage<*>.collector(collector: FlowCollector<Boolean?>): FlowCollector<String?> {
        return PunchStoredBooleanCollector(collector, this)
    }
}
