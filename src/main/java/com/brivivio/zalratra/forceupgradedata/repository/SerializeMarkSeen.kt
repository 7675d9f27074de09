/*
 * Encodes a nullable Int as JSON text, using kotlinx.serialization when Int? passes the recursive
 * serializability check and Moshi otherwise; runCatching captures any exception and
 * getOrNullWithLog produces the returned String?.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal suspend inline fun serializeMarkSeen(value: Int?): String? = runCatching {
    if (typeOf<Int?>().isKotlinXSerializableRecursive()) {
        // The serializer is looked up in the same Json instance's serializersModule, so 42 encodes
        // as "42" and null encodes as "null".
        KotlinxSerializerFactory.json.encodeToString(
            serializer = KotlinxSerializerFactory.json.serializersModule.serializer(
                type = typeOf<Int?>()
            ), value = value
        )
    } else {
        val type = (MarkSeenSerializeTypeToken().javaClass.genericSuperclass
            as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type = type).toJson(value)
    }
}.getOrNullWithLog()
