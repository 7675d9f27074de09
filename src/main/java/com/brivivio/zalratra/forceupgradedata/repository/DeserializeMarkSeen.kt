/*
 * Reads a nullable Int back from its JSON text, choosing kotlinx.serialization if Int? passes the
 * recursive serializability check and Moshi if not; runCatching holds any thrown exception instead
 * of letting it escape, and getOrNullWithLog yields the result.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.serializer

internal suspend inline fun deserializeMarkSeen(string: String): Int? = runCatching {
    if (typeOf<Int?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.decodeFromString(
            serializer(type = typeOf<Int?>()) as DeserializationStrategy<Int?>, string = string
        )
    } else {
        // The Java type for Moshi is the Int? argument recorded in MarkSeenDeserializeTypeToken's
        // generic superclass.
        val type = (MarkSeenDeserializeTypeToken().javaClass.genericSuperclass
            as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type = type).fromJson(string) as Int?
    }
}.getOrNullWithLog()
