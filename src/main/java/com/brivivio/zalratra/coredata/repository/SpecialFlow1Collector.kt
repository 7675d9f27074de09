/*
 * Decodes upstream JSON strings for SpecialFlow1. It uses the kotlinx Boolean serializer when the
 * typeOf check accepts the type. Otherwise it uses the moshiAdapter for the type argument read
 * from a type token's generic superclass.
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
 * Deserializes each stored JSON string into a nullable Boolean and emits it; a null string emits null.
 */
class SpecialFlow1Collector<T>(private val collector: FlowCollector<T>, private val storage: Storage<*>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The anonymous subclass keeps Boolean in its generic superclass, which the fallback
        // branch reads back through reflection as the adapter's target type.
        val type = object : TypeToken<Boolean>() {}
        val deserializationResult = value?.let {
            // Decoding runs on the storage's dispatcher. Emitting stays outside withContext, so
            // downstream collection keeps the flow's original context.
            withContext(storage.defaultDispatcher){
                runCatching {
                    // typeOf<Boolean?>() is fixed at compile time, so this check sees the same
                    // type on every emission.
                    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
                        KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, value)
                    } else {
                        (type::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first().moshiAdapter<Any?>().fromJson(value)
                    }
                }.getOrNullWithLog()
            }
        }
        // T is erased, so this cast is unchecked. SpecialFlow1 only constructs the collector with
        // a Boolean? collector.
        collector.emit(deserializationResult as T)
    }
}
