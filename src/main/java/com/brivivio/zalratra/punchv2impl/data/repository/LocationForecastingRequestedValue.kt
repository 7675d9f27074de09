package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Decodes this string as a nullable `Boolean`.
 * Uses KotlinX Serialization when the type supports it and falls back to Moshi otherwise.
 * Failures are logged and yield `null`.
 */
internal fun String.locationForecastingRequestedValue(): Any? {
    // Any decoding error, such as malformed JSON or a non-boolean value, is caught here instead of
    // thrown.
    return runCatching {
        val isKotlinXSerializable = typeOf<Boolean?>().isKotlinXSerializableRecursive()

        if (isKotlinXSerializable) {
            KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, this)
        } else {
            // The token subclass records Boolean in its generic superclass, which survives
            // erasure, so the first type argument gives Moshi the runtime type.
            val javaType = (LocationForecastingRequestedTypeToken()::class.java.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()

            moshiAdapter<Boolean?>(javaType).fromJson(this)
        }
    }.getOrNullWithLog()
}
