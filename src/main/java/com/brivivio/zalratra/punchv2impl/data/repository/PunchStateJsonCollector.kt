/*
 * Decodes each nullable JSON string into a PunchStateResponse and passes the result to a wrapped
 * collector, turning a stream of JSON strings into a stream of parsed states. The storage is used
 * only for its default dispatcher, which runs the parsing. Kotlinx serialization is used when the
 * type supports it; otherwise decoding falls back to moshiAdapter.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKeys
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable

@OptIn(ExperimentalStdlibApi::class)
internal class PunchStateJsonCollector<T : StorageKeys>(
    private val collector: FlowCollector<PunchStateResponse?>,
    private val storage: Storage<T>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null input skips parsing entirely and emits null downstream.
        val result = value?.let { json ->
            withContext(storage.defaultDispatcher) {
                // Decoding exceptions are captured in a Result rather than thrown, then handed to
                // getOrNullWithLog.
                runCatching {
                    // This check runs on every emit, not once per collector.
                    if (isKotlinXSerializableRecursive(typeOf<PunchStateResponse?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(
                            PunchStateResponse.serializer().nullable,
                            json
                        )
                    } else {
                        // Resolve the generic type argument captured by the anonymous TypeToken subclass
                        val genericSuperclass = object : TypeToken<PunchStateResponse>() {}.javaClass.genericSuperclass
                            as ParameterizedType
                        val type = genericSuperclass.actualTypeArguments.first()
                        type.moshiAdapter<PunchStateResponse?>().fromJson(json)
                    }
                }.getOrNullWithLog()
            }
        }

        // Emitted even when result is null, so the downstream collector sees one value per input.
        collector.emit(result)
    }
}
