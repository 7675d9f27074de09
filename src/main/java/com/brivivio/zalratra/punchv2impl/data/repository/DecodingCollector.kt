package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * A decoding [FlowCollector] that deserializes JSON strings coming from a source flow into objects of type [T].
 *
 * Each non-null string is deserialized on the [Storage]'s default dispatcher; a null string is passed on as null.
 *
 * @param collector The downstream [FlowCollector] to emit the parsed objects to.
 * @param storage The [Storage] instance used to retrieve the deserialization coroutine dispatcher.
 * @param deserialize Turns a JSON string into a [T], or null if it cannot be parsed.
 */
class DecodingCollector<T>(
    private val collector: FlowCollector<T?>,
    private val storage: Storage<*>,
    private val deserialize: (String) -> T?,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null string never reaches deserialize and is forwarded as null, so downstream cannot
        // tell it from a string that failed to parse.
        val decodedValue = value?.let {
            // Only the parsing runs on the default dispatcher; withContext returns to the caller's
            // context before the downstream emit, and order is kept.
            withContext(storage.defaultDispatcher) {
                deserialize(it)
            }
        }
        collector.emit(decodedValue)
    }
}
