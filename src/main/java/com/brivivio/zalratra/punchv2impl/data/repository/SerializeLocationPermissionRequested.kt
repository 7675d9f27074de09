/*
 * Encodes a nullable Boolean as a JSON string through kotlinx.serialization or Moshi, chosen by a
 * type check. runCatching captures any exception from either path, and getOrNullWithLog maps the
 * Result to the returned String?.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

private suspend fun serializeLocationPermissionRequested(value: Boolean?): String? = runCatching {
    when {
        isKotlinXSerializableRecursive(typeOf<Boolean?>()) -> {
            val serializer = KotlinxSerializerFactory.json
            val module = serializer.serializersModule
            val kotlinXSerializer = module.serializer<Boolean?>()
            // encodeToString with the nullable serializer writes false as "false", true as "true"
            // and null as "null".
            serializer.encodeToString(kotlinXSerializer, value)
        }
        else -> {
            // This fallback runs only when the check above rejects Boolean?. The anonymous
            // subclass carries the element type for reflection.
            val type = object : TypeToken<Boolean>() {}
            val actualType = type.javaClass.genericSuperclass
            val typeOfT = (actualType as ParameterizedType).actualTypeArguments
            val moshiAdapter = typeOfT.first().moshiAdapter<Boolean?>()
            moshiAdapter.toJson(value)
        }
    }
}.getOrNullWithLog()
