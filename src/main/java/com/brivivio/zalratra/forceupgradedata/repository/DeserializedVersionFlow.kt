/*
 * Presents an upstream flow of nullable strings as a flow of decoded nullable Ints, sharing the
 * storage's dispatcher with the decoder.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST", "RedundantSuspendModifier")
internal class DeserializedVersionFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<Int?> {

    /**
     * Every collection collects upstream once, through its own DeserializedVersionCollector.
     */
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(
            DeserializedVersionCollector(
                collector = collector,
                storage = storage,
            )
        )
    }
}
