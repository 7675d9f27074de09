/*
 * Serializes a nullable Boolean to a JSON string. kotlinx.serialization is used when
 * isKotlinXSerializableRecursive accepts the type, and otherwise Moshi is used with the type
 * captured by BiometricsSkippedTypeToken. Errors from either path are caught by runCatching.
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
fun encodeBiometricsSkipped(value: Any?) = runCatching {
    when {
        isKotlinXSerializableRecursive(typeOf<Boolean?>()) -> {
            val serializer =
                KotlinxSerializerFactory.json.serializersModule.serializer<Boolean>()
                    .nullable
            KotlinxSerializerFactory.json.encodeToString(
                serializer = serializer,
                value = value as Boolean?
            )
        }

        else -> {
            // Creating a token instance matters because a subclass keeps its superclass's type
            // argument in its class metadata, where genericSuperclass can read it.
            val genericSuperclass: ParameterizedType =
                BiometricsSkippedTypeToken()::class.java.genericSuperclass as ParameterizedType
            val typeArgument = genericSuperclass.actualTypeArguments.first()
            // The !! makes a null result from toJson throw inside runCatching instead of being
            // returned.
            moshiAdapter<Any?>(typeArgument).toJson(value)!!
        }
    }
}.getOrNullWithLog()
