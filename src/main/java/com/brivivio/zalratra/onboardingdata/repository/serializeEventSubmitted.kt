/*
 * Encodes a nullable Boolean as a JSON string. It uses kotlinx.serialization when the type
 * qualifies, and otherwise a Moshi adapter for the type argument read from
 * EventSubmittedTypeToken. Failures in either branch are caught by runCatching and passed to
 * getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

/**
 * The receiver may be null; in the kotlinx branch the nullable serializer writes it as JSON null.
 */
private val Boolean?.serialized: String? get() = runCatching {
    val type = typeOf<Boolean?>()

    // Prefer kotlinx.serialization when the type supports it.
    if (type.isKotlinXSerializableRecursive()) {
        // The serializer is looked up in this json instance's serializersModule, so registrations
        // in that module apply.
        val json = KotlinxSerializerFactory.json
        json.encodeToString(
            value = this,
            serializer = json.serializersModule.serializer<Boolean?>(),
        )
    } else {
        // Fall back to moshi in case serialization for this class isn't supported by kotlinx.serialization
        EventSubmittedTypeToken().javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .run { actualTypeArguments.first() }
            .moshiAdapter<Boolean>()
            .toJson(this)
    }
}.getOrNullWithLog()
