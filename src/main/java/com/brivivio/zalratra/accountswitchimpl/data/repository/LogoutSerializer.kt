/*
 * Encodes a nullable CompanyData as a JSON string. It chooses between kotlinx.serialization and
 * Moshi by the same isKotlinXSerializableRecursive check that LogoutDeserializer uses.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

@Suppress("MaximumLineLength")
internal class LogoutSerializer(private val value: CompanyData?) {
    /**
     * Encoding exceptions are caught by runCatching and passed to getOrNullWithLog.
     */
    suspend fun invoke(scope: CoroutineScope): String? = runCatching {
        when (isKotlinXSerializableRecursive(typeOf<CompanyData?>())) {
            // The serializer is resolved from the Json instance's own serializersModule, so
            // serializers registered in that module take part.
            true -> with(KotlinxSerializerFactory.json) { encodeToString(serializersModule.serializer<CompanyData?>(), value) }
            false -> {
                val type = (object : TypeToken<CompanyData>() {}::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                // Moshi receives the CompanyData type reflected from the anonymous TypeToken
                // subclass.
                moshiAdapter<CompanyData?>(type).toJson(value)
            }
        }
    }.getOrNullWithLog()
}
