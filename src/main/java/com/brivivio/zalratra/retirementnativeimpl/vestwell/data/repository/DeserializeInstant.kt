/*
 * Parses a JSON string into an Instant, using kotlinx.serialization or a Moshi adapter as the
 * run-time check on Instant? decides; any thrown exception becomes null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

// Uses kotlinx.serialization when possible, otherwise falls back to Moshi; failures are logged and yield null.
internal suspend fun DeserializeInstant(value: String): Instant? =
    runCatching {
        if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
            // The nullable serializer turns the JSON literal null into a null result rather than
            // an error.
            KotlinxSerializerFactory.json.decodeFromString(Instant.serializer().nullable, value)
        } else {
            val genericSuperclass = object : TypeToken<Instant>() {}.javaClass.genericSuperclass
            // The anonymous subclass keeps Instant as its superclass type argument, which
            // reflection reads back for Moshi.
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<Instant?>(type).fromJson(value)
        }
    }.getOrNullWithLog()
