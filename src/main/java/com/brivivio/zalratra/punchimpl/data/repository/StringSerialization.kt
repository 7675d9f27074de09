/*
 * Encodes a possibly null String as a JSON value, choosing kotlinx.serialization or a Moshi
 * adapter by the same runtime type check as the other serializers. The Moshi type comes from
 * StringTypeToken's generic superclass.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Returns [String] serialized to string by using Kotlin
 * Serialization in case of Kotlin Serializable type or Moshi.
 */
internal fun String?.serializeString(): String? {
    return runCatching {
        if (typeOf<String?>().isKotlinXSerializableRecursive()) {
            // The result is JSON, not the raw text: "abc" encodes as "\"abc\"" with surrounding
            // quotes, and null encodes as null.
            KotlinxSerializerFactory.json.encodeToString(
                String.serializer().nullable,
                this,
            )
        } else {
            val jsonSuperclass = StringTypeToken().javaClass.genericSuperclass
            val parameterizedTypeArgs = (jsonSuperclass as ParameterizedType).actualTypeArguments
            moshiAdapter<String?>(parameterizedTypeArgs.first()).toJson(this)
        }
    }.getOrNullWithLog()
}
