/*
 * Encodes a value as a nullable Boolean JSON string: under kotlinx.serialization true gives true
 * and null gives null. Otherwise Moshi gets its type from BiometricsInvalidatedTypeToken, and any
 * exception ends up in the Result passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

// Uses kotlinx.serialization when the type supports it, otherwise Moshi.
@Suppress("UNCHECKED_CAST")
fun encodeBiometricsInvalidated(value: Any?) = runCatching {
    when {
        isKotlinXSerializableRecursive(typeOf<Boolean?>()) -> {
            val serializer =
                KotlinxSerializerFactory.json.serializersModule.serializer<Boolean>()
                    .nullable
            // The cast value as Boolean? throws for a non-null argument that is not a Boolean, and
            // runCatching turns that into a failed Result.
            KotlinxSerializerFactory.json.encodeToString(
                serializer = serializer,
                value = value as Boolean?
            )
        }

        else -> {
            val genericSuperclass: ParameterizedType =
                BiometricsInvalidatedTypeToken()::class.java.genericSuperclass as ParameterizedType
            // The single type argument of TypeToken<Boolean?> reads back as the Boolean class,
            // because Java reflection does not carry Kotlin nullability.
            val typeArgument = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<Any?>(typeArgument).toJson(value)!!
        }
    }
}.getOrNullWithLog()
