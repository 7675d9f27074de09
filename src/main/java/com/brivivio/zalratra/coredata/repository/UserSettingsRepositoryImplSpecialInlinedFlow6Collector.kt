/*
 * Forwards each upstream string downstream as a nullable Boolean, decoding it with kotlinx
 * serialization or Moshi depending on a runtime check of the Boolean? type.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Deserializes each stored JSON string into a Boolean on the storage's default dispatcher,
 * emitting null when the value is absent or cannot be read.
 */
@Suppress("UNCHECKED_CAST")
public class UserSettingsRepositoryImplSpecialInlinedFlow6Collector<T>(
    private val unsafeFlow: FlowCollector<Boolean?>,
    private val storage: Storage<*>
) : FlowCollector<String?> {
    public override suspend fun emit(value: String?) {
        // Only the decode runs inside withContext, so emit happens afterwards on the collector's
        // own context, as flows require.
        unsafeFlow.emit(if (value == null) {
            null
        } else {
            withContext(storage.defaultDispatcher) {
                // runCatching stops a decode error from ending collection and passes the failure
                // to getOrNullWithLog.
                runCatching {
                    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
                        // Because the serializer is nullable, the JSON text null decodes to null
                        // and the text true decodes to true.
                        KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, value)
                    } else {
                        // The anonymous TypeToken subclass records Boolean in its generic
                        // superclass, and the first type argument of that superclass is the Java
                        // Type passed to Moshi.
                        val type = (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        moshiAdapter<Boolean>(type).fromJson(value)
                    }
                }.getOrNullWithLog()
            }
        })
    }
}
