/*
 * Turns a JSON string into a nullable Int, using kotlinx.serialization when Int? passes the
 * recursive serializability check and a Moshi adapter otherwise; runCatching catches any exception
 * and getOrNullWithLog turns the Result into the returned value.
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

internal suspend inline fun deserializeFlowValue(string: String): Int? = runCatching {
    if (typeOf<Int?>().isKotlinXSerializableRecursive()) {
        // For example "42" decodes to 42 and "null" decodes to null.
        KotlinxSerializerFactory.json.decodeFromString(
            serializer(type = typeOf<Int?>()) as DeserializationStrategy<Int?>, string = string
        )
    } else {
        // Moshi needs a Java type, which is the Int? type argument kept in the FlowValueTypeToken
        // subclass's generic superclass.
        val type = (FlowValueTypeToken().javaClass.genericSuperclass
            as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type = type).fromJson(string) as Int?
    }
}.getOrNullWithLog()
