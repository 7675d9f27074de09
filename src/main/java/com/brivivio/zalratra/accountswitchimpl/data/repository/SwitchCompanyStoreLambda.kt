/*
 * Serializes one nullable CompanyData into a JSON string, using kotlinx serialization when the
 * type supports it and a Moshi adapter otherwise. runCatching catches any exception, and the
 * result goes through getOrNullWithLog instead of throwing.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.serialization.encodeToString
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal class SwitchCompanyStoreLambda(
    private val value: CompanyData?
) {
    suspend operator fun invoke(): String? =
        runCatching {
            // The check covers the same nullable type that encodeToString is given below.
            if (typeOf<CompanyData?>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.encodeToString<CompanyData?>(value)
            } else {
                // Reads the generic type argument captured by the TypeToken subclass
                val type = (object : TypeToken<CompanyData>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                // Moshi needs a reflected Type because generics are erased at runtime, and the
                // captured type is plain CompanyData while the adapter is typed nullable.
                moshiAdapter<CompanyData?>(type).toJson(value)
            }
        }.getOrNullWithLog()
}
