/*
 * Encodes a nullable Instant as a JSON string, choosing kotlinx.serialization or a Moshi adapter
 * by a run-time check on Instant?; any thrown exception yields a null string.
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
internal suspend fun SerializeInstant(value: Instant?): String? =
    runCatching {
        if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
            val json = KotlinxSerializerFactory.json
            // A null input encodes to the JSON text null, not to a Kotlin null.
            json.encodeToString(Instant.serializer().nullable, value)
        } else {
            val genericSuperclass = object : TypeToken<Instant>() {}.javaClass.genericSuperclass
            // The first actual type argument of the anonymous TypeToken's superclass is Instant,
            // which selects the Moshi adapter.
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<Instant?>(type).toJson(value)
        }
    }.getOrNullWithLog()
