/*
 * Turns a flow of stored JSON strings into a flow of EncryptedData. Each string is decoded on the
 * storage's default dispatcher, with kotlinx serialization or a Moshi adapter. A null string, or a
 * failed decode, still produces one emission, so downstream keeps receiving values in step with
 * the source.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoredEncryptedDataFlow(
    private val source: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<EncryptedData?> {
    override suspend fun collect(collector: FlowCollector<EncryptedData?>) {
        source.collect { encryptedJson ->
            val parsed = encryptedJson?.let { json ->
                withContext(storage.defaultDispatcher) {
                    // Any exception thrown by either decoder is caught here instead of escaping
                    // collect. The Result is then reduced by getOrNullWithLog.
                    kotlin.runCatching {
                        // The decoder is chosen by checking whether the declared type can be
                        // handled by kotlinx serialization throughout its structure; otherwise the
                        // Moshi path is used.
                        if (typeOf<EncryptedData?>().isKotlinXSerializableRecursive()) {
                            KotlinxSerializerFactory.json.decodeFromString<EncryptedData?>(json)
                        } else {
                            // The generic type is read from an anonymous TypeToken subclass
                            val itemType = (object : TypeToken<EncryptedData>() {}.javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                            val adapter = itemType.moshiAdapter<EncryptedData?>()
                            adapter.fromJson(json)
                        }
                    }.getOrNullWithLog()
                }
            }

            // A null input skips decoding entirely and is emitted as null.
            collector.emit(parsed)
        }
    }
}
