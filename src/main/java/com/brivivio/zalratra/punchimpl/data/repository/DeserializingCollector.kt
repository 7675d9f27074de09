/*
 * Turns a flow of JSON strings into a flow of PunchStateResponse values, decoding each string on
 * the storage's default dispatcher before passing it on. Decoding uses kotlinx.serialization when
 * the type supports it, and otherwise a Moshi adapter built from a reflected type. Null input and
 * failed decoding both reach the downstream collector as null.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable

/**
 * Deserializes JSON strings into [PunchStateResponse] values on the storage's
 * default dispatcher; null input or a failed parse emits null.
 */
internal class DeserializingCollector(
    private val collector: FlowCollector<PunchStateResponse?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val deserialized = value?.let {
            withContext(storage.defaultDispatcher) {
                // A malformed string becomes a logged null here rather than an exception that
                // would end the collection.
                runCatching {
                    when {
                        isKotlinXSerializableRecursive(
                            typeOf<PunchStateResponse?>(),
                        ) -> KotlinxSerializerFactory
                            .json
                            .decodeFromString(
                                PunchStateResponse.serializer().nullable,
                                it,
                            )

                        else -> {
                            // Resolve the generic type argument captured by an anonymous TypeToken
                            val genericSuperclass = object : TypeToken<PunchStateResponse>() {}
                                .javaClass
                                .genericSuperclass as ParameterizedType
                            // The anonymous TypeToken subclass keeps its type argument in its
                            // generic superclass, so the first actual argument is the
                            // PunchStateResponse type Moshi needs.
                            val type = genericSuperclass.actualTypeArguments.first()
                            moshiAdapter<PunchStateResponse?>(type).fromJson(it)
                        }
                    }
                }.getOrNullWithLog()
            }
        }
        // Runs after leaving withContext and emits even null, so each source value yields exactly
        // one downstream value.
        collector.emit(deserialized)
    }
}
