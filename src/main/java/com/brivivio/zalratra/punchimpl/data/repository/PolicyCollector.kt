/*
 * Adapts a flow of nullable JSON strings into a flow of nullable MobilePolicyResponse values.
 * PolicyFlow wraps each collector it receives in this class, and every upstream value, null
 * included, yields exactly one downstream emit. The serializer check, and on the Moshi path the
 * type-token reflection, run again on every emit.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

/**
 * [FlowCollector] that decodes raw JSON strings into [MobilePolicyResponse] on the storage's
 * default dispatcher and emits the result downstream. Null or undecodable input emits null.
 * kotlinx.serialization is used when the type supports it, Moshi otherwise.
 */
internal class PolicyCollector(
    private val downstream: FlowCollector<MobilePolicyResponse?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value never reaches the dispatcher or either decoder and is forwarded as null.
        val decoded = value?.let { raw ->
            withContext(storage.defaultDispatcher) {
                // runCatching turns any decoding exception, such as one from malformed text like
                // an unterminated object, into a failure result that becomes the null emitted
                // downstream.
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<MobilePolicyResponse?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(
                            MobilePolicyResponse.serializer().nullable,
                            raw,
                        )
                    } else {
                        val type = (object : TypeToken<MobilePolicyResponse>() {})
                            .javaClass.genericSuperclass
                            .let { it as ParameterizedType }
                            .actualTypeArguments
                            .first()
                        moshiAdapter<MobilePolicyResponse?>(type).fromJson(raw)
                    }
                }.getOrNullWithLog()
            }
        }
        // Because this emit sits outside withContext, downstream receives values in the context it
        // collects in rather than on the default dispatcher.
        downstream.emit(decoded)
    }
}
