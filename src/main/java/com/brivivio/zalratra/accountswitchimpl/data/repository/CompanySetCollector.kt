/*
 * Decodes each JSON string from an upstream flow into CompanySetData for a downstream collector. A
 * null string skips decoding and is forwarded as null. Other strings are decoded on the storage's
 * default dispatcher with kotlinx.serialization or, failing the serializability check, Moshi, with
 * any thrown error caught by runCatching and its result passed through getOrNullWithLog.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

@Suppress("TooGenericExceptionCaught")
internal class CompanySetCollector(
    private val collector: FlowCollector<CompanySetData?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {

    /**
     * Only the block inside withContext runs on the dispatcher, so the collector receives each
     * value back in the calling coroutine's context.
     */
    override suspend fun emit(value: String?) {
        collector.emit(value?.let {
            withContext(storage.defaultDispatcher) {
                runCatching {
                    // Evaluated for every value, so the choice of decoder is made per emission.
                    if (typeOf<CompanySetData?>().isKotlinXSerializableRecursive()) {
                        KotlinxSerializerFactory.json.decodeFromString(
                            serializer<CompanySetData>().nullable,
                            value
                        )
                    } else {
                        // Falls back to Moshi, resolving the type from the token's generic superclass
                        val type = (object : TypeToken<CompanySetData>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        // With Moshi, the JSON literal null also yields null here.
                        moshiAdapter<CompanySetData>(type).fromJson(value)
                    }
                }.getOrNullWithLog()
            }
        })
    }
}
