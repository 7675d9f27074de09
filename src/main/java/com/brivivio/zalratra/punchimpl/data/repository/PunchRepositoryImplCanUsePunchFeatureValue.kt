/*
 * Decodes a JSON string into a nullable String, using kotlinx.serialization when the type
 * qualifies and Moshi otherwise. Any exception thrown by either decoder is caught by runCatching,
 * and the resulting Result is passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal fun canUsePunchFeatureValue(str: String): String? =
    runCatching {
        // This check runs on every call, and its answer decides which library parses str.
        if (typeOf<String?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, str)
        } else {
            // The anonymous TypeToken keeps the generic argument available at runtime for Moshi
            val genericSuperclass = object : TypeToken<String?>() {}.javaClass.genericSuperclass as ParameterizedType
            // TypeToken is given exactly one type argument here, so first() returns that type.
            val type = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<String>(type).fromJson(str)
        }
    }.getOrNullWithLog()
