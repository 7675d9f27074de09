/*
 * Decodes each non-null string from upstream into a List<String> on the storage's default
 * dispatcher and sends the result, null included, downstream. When the type passes the recursive
 * check, kotlinx.serialization decodes it with a nullable list-of-strings serializer. Otherwise
 * Moshi decodes it with the type taken from StringListTypeToken's generic superclass.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.typeOf

internal class StringListCollector(
    private val collector: FlowCollector<List<String>?>,
    private val storage: Storage<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val result: List<String>? = value?.let {
            withContext(storage.defaultDispatcher) {
                runCatching {
                    // The check runs again on every emit, and a failure in either branch becomes
                    // null rather than an exception.
                    if (typeOf<List<String>?>().isKotlinXSerializableRecursive()) {
                        KotlinxSerializerFactory.json.decodeFromString(
                            ListSerializer(String.serializer()).nullable, value
                        )
                    } else {
                        // The type token keeps the list's type argument that the JVM would otherwise erase.
                        val type =
                            (StringListTypeToken().javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments
                                .first()
                        moshiAdapter<List<String>?>(type).fromJson(value)
                    }
                }.getOrNullWithLog()
            }
        }

        // A null upstream value skips decoding entirely and emits null, the same as a failed
        // decode.
        collector.emit(result)
    }
}
