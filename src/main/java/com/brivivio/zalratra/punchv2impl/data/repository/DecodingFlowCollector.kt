/*
 * Decodes each upstream value on the storage's default dispatcher before forwarding it downstream;
 * a null value skips decoding and is forwarded as null.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingFlowCollector<T>(
    private val collector: FlowCollector<Boolean?>,
    private val storage: Storage<*>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This unchecked cast expects upstream to emit String?.
        val encoded = value as String?
        collector.emit(
            if (encoded != null) withContext(storage.defaultDispatcher) {
                decodePunchMapHidden(encoded)
            } else {
                null
            }
        )
    }
}
