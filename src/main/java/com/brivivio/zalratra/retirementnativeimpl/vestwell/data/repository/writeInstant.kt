/*
 * Encodes a nullable Instant to JSON. It uses kotlinx.serialization when the type counts as
 * kotlinx-serializable, and otherwise a Moshi adapter for the Instant type read from
 * InstantTypeToken's superclass. runCatching catches any encoding exception, and the Result goes
 * to getOrNullWithLog.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable

internal inline fun writeInstant(value: Instant?): String? = runCatching {
    if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(Instant.serializer().nullable,value)
    } else {
        val type = (InstantTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        type.moshiAdapter<Instant>().toJson(value)
    }
}.getOrNullWithLog()
