/*
 * Passes each upstream string on as an Instant?, running ParseInstantBlock on the storage
 * dispatcher; a null string skips parsing and is emitted as null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant

class DispatchedStringCollector(
    private val collector: FlowCollector<Instant?>,
    private val storage: Storage
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val result = value?.let { withContext(storage.dispatcher, ParseInstantBlock(it)) }
        collector.emit(result)
    }
}
