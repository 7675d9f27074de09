/*
 * Decodes each emitted JSON string into CompanyData on the storage's default dispatcher and
 * forwards the result downstream. kotlinx serialization is used when CompanyData is recursively
 * serializable by it; otherwise a Moshi adapter built from a reflected type is used. Exceptions
 * from either decoder are caught by runCatching and passed to getOrNullWithLog.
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

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import kotlin.reflect.typeOf

internal class StoredCompaniesFlowCollector(
    private val collector: FlowCollector<CompanyData?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null input is forwarded as null without switching dispatcher or attempting to decode.
        val result = value?.let {
            withContext(storage.defaultDispatcher) {
                // A thrown decoding exception is turned into a Result here instead of escaping
                // into the collecting flow.
                runCatching {
                    when {
                        typeOf<CompanyData?>().isKotlinXSerializableRecursive() ->
                            KotlinxSerializerFactory.json.decodeFromString<CompanyData?>(string = it)
                        else -> {
                            // Moshi fallback: resolve the generic type argument captured by the TypeToken subclass
                            val metaType = (object : TypeToken<CompanyData?>() {}.javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                            moshiAdapter<CompanyData?>(type = metaType).fromJson(it)
                        }
                    }
                }.getOrNullWithLog()
            }
        }

        // Runs on the caller's context again, after withContext has returned.
        collector.emit(value = result)
    }
}
