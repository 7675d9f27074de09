/*
 * Turns a nullable Boolean into a JSON string, using kotlinx.serialization or, failing the type
 * check, Moshi. Any exception is caught by runCatching, and getOrNullWithLog converts the Result
 * into the returned String?.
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

private suspend fun serializeLocationForecastingEnabled(value: Boolean?): String? = runCatching {
    when {
        isKotlinXSerializableRecursive(typeOf<Boolean?>()) -> {
            val serializer = KotlinxSerializerFactory.json
            val module = serializer.serializersModule
            // Taking the nullable serializer from the module lets a null input be encoded instead
            // of rejected. With the kotlinx Json format, true encodes as "true" and null as
            // "null".
            val kotlinXSerializer = module.serializer<Boolean?>()
            serializer.encodeToString(kotlinXSerializer, value)
        }
        else -> {
            // Subclassing TypeToken anonymously records Boolean as a reflected type argument. The
            // next lines extract it to look up the Moshi adapter.
            val type = object : TypeToken<Boolean>() {}
            val actualType = type.javaClass.genericSuperclass
            val typeOfT = (actualType as ParameterizedType).actualTypeArguments
            val moshiAdapter = typeOfT.first().moshiAdapter<Boolean?>()
            moshiAdapter.toJson(value)
        }
    }
}.getOrNullWithLog()
