/*
 * Parses a JSON string into a nullable list of CompanyData. It makes the same format choice as
 * SwitchCompanyStoreLambda, applied to the whole list type, and exceptions are caught and passed
 * to getOrNullWithLog.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.serialization.decodeFromString
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * An empty or malformed text makes either decoder throw, which runCatching catches.
 */
internal class SwitchCompanyValueLambda(
    private val text: String,
) {
    suspend operator fun invoke(): List<CompanyData>? =
        runCatching {
            if (typeOf<List<CompanyData>?>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString<List<CompanyData>?>(text)
            } else {
                // Reads the generic type argument captured by the TypeToken subclass
                val type = (object : TypeToken<List<CompanyData>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                // The Type keeps the element type, so Moshi builds each element as CompanyData,
                // and a JSON null literal yields null.
                moshiAdapter<List<CompanyData>?>(type).fromJson(text)
            }
        }.getOrNullWithLog()
}
