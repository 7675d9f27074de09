/*
 * Turns raw stored values from an upstream flow into nullable Boolean values, decoding each one as
 * JSON before forwarding it to the wrapped collector. Decoding uses kotlinx.serialization or
 * Moshi, depending on the target type.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class BooleanDecodingCollector<T>(
    private val collector: FlowCollector<Boolean?>,
    private val storage: Storage<*>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null upstream value skips decoding and is forwarded as null. A non-null value that is
        // not a String makes this cast throw, and that happens outside runCatching.
        val decoded = (value as String?)?.let {
            withContext(storage.defaultDispatcher) {
                // Parse errors are caught here and handed to getOrNullWithLog, so downstream
                // receives its result instead of an exception.
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(serializer<Boolean?>(), it)
                    } else {
                        val token = object : TypeToken<Boolean?>() {}
                        // Resolve the generic argument captured by the anonymous TypeToken subclass
                        val type = (token.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                        moshiAdapter<Boolean?>(type).fromJson(it)
                    }
                }.getOrNullWithLog()
            }
        }
        collector.emit(decoded)
    }
}
