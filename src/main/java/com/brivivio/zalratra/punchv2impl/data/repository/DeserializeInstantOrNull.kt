/*
 * Parses a JSON string into a nullable kotlinx-datetime Instant. It uses kotlinx.serialization
 * when the type check passes. Otherwise it uses a Moshi adapter for the type argument captured by
 * an anonymous TypeToken subclass. Any exception thrown on either path is caught by runCatching
 * and handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

private fun String.deserializeInstantOrNull(): Instant? = runCatching {
    val type = typeOf<Instant?>()
    if (type.isKotlinXSerializableRecursive()) {
        // Wrapping the serializer with nullable lets a JSON null literal decode to null instead of
        // failing.
        KotlinxSerializerFactory.json.decodeFromString(
            deserializer = Instant.serializer().nullable,
            string = this,
        )
    } else {
        // Get the actual type parameter (e.g., String from List<String>)
        val genericSuperclass = object : TypeToken<Instant>() {}.javaClass.genericSuperclass
        // The anonymous subclass records TypeToken<Instant> as its generic superclass, so the
        // ParameterizedType cast holds and its first type argument is Instant.
        val actualType = (genericSuperclass as ParameterizedType).actualTypeArguments.first()

        @Suppress("UNCHECKED_CAST")
        val serializer = actualType.moshiAdapter<Instant?>()
        serializer.fromJson(this)
    }
}.getOrNullWithLog()
