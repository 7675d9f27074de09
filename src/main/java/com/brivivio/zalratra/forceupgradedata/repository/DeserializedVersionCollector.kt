/*
 * Turns each nullable string from an upstream flow into a nullable Int and passes it on to the
 * wrapped collector. Decoding runs on the storage's default dispatcher. It uses
 * kotlinx.serialization JSON when Int? is reported as serializable that way. Otherwise it uses a
 * Moshi adapter built from a reflectively captured type. Downstream gets exactly one emission per
 * upstream value.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal class DeserializedVersionCollector(
    private val collector: FlowCollector<Int?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val version = value?.let {
            withContext(storage.defaultDispatcher) {
                // Any exception thrown by either decoder is caught here, so a malformed string
                // does not cancel the flow.
                runCatching {
                    if (typeOf<Int?>().isKotlinXSerializableRecursive()) {
                        KotlinxSerializerFactory
                            .json
                            .decodeFromString(
                                deserializer = serializer<Int?>(),
                                string = it,
                            )
                    } else {
                        // The anonymous TypeCapture subclass keeps Int? as its superclass type
                        // argument, and the first argument is read back as the reflected type for
                        // the adapter.
                        val type = (object : TypeCapture<Int?>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments
                            .first()
                        moshiAdapter<Int>(type).fromJson(it)
                    }
                }.getOrNullWithLog()
            }
        }

        // A null upstream value or a failed decode still emits null, so downstream never misses an
        // update.
        collector.emit(version)
    }
}

// Anonymous subclasses keep their type argument available for runtime reflection.
private abstract class TypeCapture<T>
