/*
 * Produces the JSON text for a nullable Boolean. It picks kotlinx.serialization when the recursive
 * serializability check accepts Boolean? and Moshi otherwise. Failures from either path are
 * wrapped by runCatching and resolved to the String? result by getOrNullWithLog.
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

private suspend fun serializeLocationForecastingRequested(value: Boolean?): String? = runCatching {
    when {
        // The branch is decided at runtime from the reified nullable type, not from the value, so
        // a null and a non-null input take the same path.
        isKotlinXSerializableRecursive(typeOf<Boolean?>()) -> {
            val serializer = KotlinxSerializerFactory.json
            val module = serializer.serializersModule
            val kotlinXSerializer = module.serializer<Boolean?>()
            serializer.encodeToString(kotlinXSerializer, value)
        }
        else -> {
            val type = object : TypeToken<Boolean>() {}
            val actualType = type.javaClass.genericSuperclass
            // The cast holds because the anonymous TypeToken subclass always has a parameterized
            // superclass. Its single type argument is Boolean.
            val typeOfT = (actualType as ParameterizedType).actualTypeArguments
            val moshiAdapter = typeOfT.first().moshiAdapter<Boolean?>()
            moshiAdapter.toJson(value)
        }
    }
}.getOrNullWithLog()
