/*
 * Decodes each emitted value as JSON text into a nullable list of CompanyData and passes the
 * result downstream. Decoding runs on the storage's default dispatcher. It uses
 * kotlinx.serialization or Moshi, depending on what isKotlinXSerializableRecursive returns.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

@Suppress("MaximumLineLength")
internal class DeserializingCollector <T> (private val unsafeFlow: FlowCollector<List<CompanyData>?>, private val storage: Storage<*>) : FlowCollector<T> {
    /**
     * A null value skips decoding and null is emitted. The downstream emit runs only after the
     * dispatcher switch has returned.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit((value as String?)?.let { text ->
        withContext(storage.defaultDispatcher) {
            runCatching {
                when (isKotlinXSerializableRecursive(typeOf<List<CompanyData>?>())) {
                    true -> KotlinxSerializerFactory.json.decodeFromString(serializer<List<CompanyData>?>(), text)
                    false -> {
                        // The anonymous TypeToken subclass keeps its generic superclass at
                        // runtime. Its first type argument is therefore the full List<CompanyData>
                        // type that Moshi needs.
                        val type = (object : TypeToken<List<CompanyData>>() {}::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                        moshiAdapter<List<CompanyData>>(type).fromJson(text)
                    }
                }
            }.getOrNullWithLog()
        }
    })
}
