/*
 * Decodes each incoming string as a JSON Instant on the storage's default dispatcher and forwards
 * the result, or null, to the wrapped collector.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString

class AddPunchRepositoryImplFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val storage: Storage<*>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A missing stored value is passed on as null without switching context
        value?.let {
            withContext(storage.defaultDispatcher) {
                // runCatching catches a decoding failure, and getOrNullWithLog turns it into null,
                // so a malformed value reaches the collector as null instead of ending the flow.
                runCatching { KotlinxSerializerFactory.json.decodeFromString<Instant?>(it) }.getOrNullWithLog()
            }
        }.also { collector.emit(it as T) }
    }
}
