/*
 * Encodes a possibly null MobilePolicyResponse to JSON, using the Json instance from
 * KotlinxSerializerFactory when the type check passes and a Moshi adapter otherwise. The Moshi
 * path takes its Java Type from MobilePolicyResponseToken, and any exception from either path is
 * caught and handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

/**
 * Returns [MobilePolicyResponse] serialized to string by using Kotlin
 * Serialization in case of Kotlin Serializable type or Moshi.
 */
fun MobilePolicyResponse?.serializeMobilePolicyResponse(): String? {
    return runCatching {
        if (typeOf<MobilePolicyResponse?>().isKotlinXSerializableRecursive()) {
            // The nullable wrapper lets a null receiver encode as the JSON literal null rather
            // than throwing.
            KotlinxSerializerFactory.json.encodeToString(
                MobilePolicyResponse.serializer().nullable,
                this,
            )
        } else {
            val jsonSuperclass = MobilePolicyResponseToken().javaClass.genericSuperclass
            val parameterizedTypeArgs = (jsonSuperclass as ParameterizedType).actualTypeArguments
            moshiAdapter<MobilePolicyResponse?>(parameterizedTypeArgs.first()).toJson(this)
        }
    }.getOrNullWithLog()
}
