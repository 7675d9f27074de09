/*
 * Parses stored text into one nullable CompanyData. It uses kotlinx.serialization when
 * isKotlinXSerializableRecursive reports true and Moshi otherwise.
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
internal class LogoutDeserializer(private val text: String) {
    /**
     * Exceptions thrown by either decoder are caught by runCatching and handed to
     * getOrNullWithLog, so they do not reach the caller directly.
     */
    suspend fun invoke(scope: CoroutineScope): CompanyData? = runCatching {
        when (isKotlinXSerializableRecursive(typeOf<CompanyData?>())) {
            // Because the serializer is nullable, a JSON null literal decodes to null.
            true -> KotlinxSerializerFactory.json.decodeFromString(serializer<CompanyData?>(), text)
            false -> {
                // Reflection on the anonymous subclass yields CompanyData as the adapter type.
                val type = (object : TypeToken<CompanyData>() {}::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshiAdapter<CompanyData>(type).fromJson(text)
            }
        }
    }.getOrNullWithLog()
}
