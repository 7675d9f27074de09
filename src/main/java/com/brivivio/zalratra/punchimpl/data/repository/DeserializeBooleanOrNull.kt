/*
 * Parses a JSON string into a nullable Boolean, using kotlinx.serialization when the type
 * qualifies and Moshi otherwise.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal fun String.deserializeBooleanOrNull(): Boolean? =
    runCatching {
        // Picks the decoder by asking whether Boolean? can be handled by kotlinx.serialization,
        // its type arguments included.
        if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            // The nullable serializer lets the JSON literal null decode to null rather than fail.
            KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, this)
        } else {
            // Resolve the generic type argument through an anonymous TypeToken subclass
            val type = (object : TypeToken<Boolean?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            // Any exception from either decoder is caught by runCatching and handed to
            // getOrNullWithLog.
            moshiAdapter<Boolean>(type).fromJson(this)
        }
    }.getOrNullWithLog()
