/*
 * Serializes a nullable Instant to JSON, using kotlinx.serialization if the type qualifies and
 * otherwise a Moshi adapter.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable

/**
 * Exceptions from either path are caught by runCatching and handed to getOrNullWithLog.
 */
internal fun refreshTokenLiteToJson(value: Instant?): String? = runCatching {
    if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(Instant.serializer().nullable, value)
    } else {
        val superType = RefreshTokenLiteInstantType().javaClass.genericSuperclass
        // Reads the Instant type argument that RefreshTokenLiteInstantType fixes in its
        // superclass.
        val type = (superType as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type).toJson(value)
    }
}.getOrNullWithLog()
