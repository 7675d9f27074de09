/*
 * Turns a flow of nullable strings into a flow of nullable Instants by wrapping each downstream
 * collector in DispatchedStringCollector, which parses on storage's dispatcher.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

class InstantFlow(
    private val flow: Flow<String?>,
    private val storage: Storage
) : Flow<Instant?> {

    override suspend fun collect(collector: FlowCollector<Instant?>) {
        flow.collect(DispatchedStringCollector(collector, storage))
    }
}
