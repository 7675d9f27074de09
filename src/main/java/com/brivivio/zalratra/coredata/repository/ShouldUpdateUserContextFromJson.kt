/*
 * Parses JSON into a nullable Instant via kotlinx.serialization or, when the serializability check
 * fails, a Moshi adapter for a reflected type.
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

internal fun shouldUpdateUserContextFromJson(json: String): Instant? = runCatching {
    if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
        // The nullable serializer lets the JSON literal null decode to null.
        KotlinxSerializerFactory.json.decodeFromString(Instant.serializer().nullable, json)
    } else {
        val superType = ShouldUpdateUserContextInstantType().javaClass.genericSuperclass
        val type = (superType as ParameterizedType).actualTypeArguments.first()
        // A result of another type throws ClassCastException here, which runCatching catches.
        moshiAdapter<Any?>(type).fromJson(json) as Instant?
    }
}.getOrNullWithLog()
