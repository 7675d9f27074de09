/*
 * Encodes a nullable Instant to a JSON string, choosing kotlinx serialization when the type
 * qualifies and Moshi otherwise; any exception from either path becomes null through
 * getOrNullWithLog.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.datetime.Instant
import kotlinx.serialization.encodeToString

internal fun serializeInstantOrNull(value: Instant?): String? {
    return runCatching {
        when {
            // The check is made on every call against the nullable type, so a null value follows
            // the same branch as a present one.
            isKotlinXSerializableRecursive(typeOf<Instant?>()) -> {
                KotlinxSerializerFactory.json.encodeToString(value)
            }

            // Falls back to Moshi when the type isn't kotlinx-serializable
            else -> {
                // The anonymous TypeToken subclass records Instant as its generic superclass
                // argument, which reflection reads back as the Java Type that Moshi needs to build
                // the adapter.
                val type = (object : TypeToken<Instant>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<Instant?>(type).toJson(value)
            }
        }
    }.getOrNullWithLog()
}
