/*
 * Turns a nullable list of strings into a JSON string, using kotlinx.serialization when the type
 * check passes and Moshi otherwise. Both paths run inside runCatching, so any thrown exception
 * becomes a failed Result, and getOrNullWithLog turns that Result into the returned String?.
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

private suspend fun serializeAcknowledgedRejectedPunchIds(value: List<String>?): String? = runCatching {
    when {
        // The check uses the same nullable type whose serializer is looked up from the shared
        // module below.
        isKotlinXSerializableRecursive(typeOf<List<String>?>()) -> {
            val serializer = KotlinxSerializerFactory.json
            val module = serializer.serializersModule
            val kotlinXSerializer = module.serializer<List<String>?>()
            serializer.encodeToString(kotlinXSerializer, value)
        }
        else -> {
            // The anonymous subclass keeps List<String> in its generic superclass, where it
            // survives erasure. The first actual type argument then selects the Moshi adapter.
            val type = object : TypeToken<List<String>>() {}
            val actualType = type.javaClass.genericSuperclass
            val typeOfT = (actualType as ParameterizedType).actualTypeArguments
            val moshiAdapter = typeOfT.first().moshiAdapter<List<String>?>()
            moshiAdapter.toJson(value)
        }
    }
}.getOrNullWithLog()
