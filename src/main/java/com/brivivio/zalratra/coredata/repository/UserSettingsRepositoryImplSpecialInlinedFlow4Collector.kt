/*
 * Maps every upstream JSON string to a Boolean? and emits it downstream, one result per input.
 * Non-null input is parsed on the storage's dispatcher, using kotlinx.serialization or, when the
 * type check fails, a Moshi adapter built from a captured generic type.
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

class UserSettingsRepositoryImplSpecialInlinedFlow4Collector(
    private val collector: FlowCollector<Boolean?>,
    private val storage: Storage<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Deserializes the stored JSON on the storage's dispatcher; failures are logged and yield null.
        val result = if (value != null) {
            withContext(this@UserSettingsRepositoryImplSpecialInlinedFlow4Collector.storage.defaultDispatcher) {
                runCatching {
                    // The decoder is selected per value from the check on Boolean?, and any other
                    // result falls back to Moshi.
                    when (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
                        // With the nullable serializer, "null" yields null rather than an
                        // exception. For example, "false" gives false, while malformed text is
                        // logged and becomes null.
                        true -> KotlinxSerializerFactory.json.decodeFromString(
                            Boolean.serializer().nullable,
                            value
                        )
                        else -> {
                            // Subclassing the token anonymously preserves Boolean in the generic
                            // superclass despite erasure.
                            val typeToken = object : TypeToken<Boolean>() {}.javaClass
                            val type = (typeToken.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                            // fromJson returns Any?, which is cast to Boolean? once the error
                            // handling has run.
                            moshiAdapter<Any?>(type).fromJson(value)
                        }
                    }
                }.getOrNullWithLog() as Boolean?
            }
        } else {
            null
        }
        // Emitting outside withContext keeps downstream on the collector's original context.
        collector.emit(result)
    }
}
