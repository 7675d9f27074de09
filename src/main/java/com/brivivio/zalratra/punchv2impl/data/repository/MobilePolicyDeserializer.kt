/*
 * Turns a JSON string into a MobilePolicyResponse, using kotlinx.serialization when the type
 * passes the recursive serializability check and Moshi otherwise. MobilePolicyFlow hands this
 * function to DecodingCollector, which runs it on the storage's default dispatcher for each
 * non-null string.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

fun deserializeMobilePolicy(jsonString: String): MobilePolicyResponse? {
    return kotlin.runCatching<MobilePolicyResponse?> {
        // The check runs again on every call, because nothing stores which decoder was chosen.
        if (typeOf<MobilePolicyResponse?>().isKotlinXSerializableRecursive()) {
            // The nullable serializer decodes a JSON null literal to null instead of throwing.
            KotlinxSerializerFactory.json.decodeFromString(
                MobilePolicyResponse.serializer().nullable,
                jsonString
            )
        } else {
            // Falls back to Moshi, resolving the generic type through a TypeToken subclass
            val objectType =
                (object : TypeToken<MobilePolicyResponse>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
            moshiAdapter<MobilePolicyResponse?>(objectType).fromJson(jsonString)
        }
    }.getOrNullWithLog()
}
