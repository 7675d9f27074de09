/*
 * Encodes WelcomeTopicsReadData into a JSON string, preferring kotlinx.serialization and otherwise
 * using Moshi with the type taken from WelcomeTopicsReadDataTypeToken. It mirrors
 * deserializedWelcomeTopicsReadData, sharing its json instance and token so both directions take
 * the same branch.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

/**
 * A null receiver is allowed. Any exception, including a failed cast of the generic superclass, is
 * caught by runCatching and passed to getOrNullWithLog.
 */
private val WelcomeTopicsReadData?.serialized: String? get() = runCatching {
    // The nullable type is tested here, which keeps the branch choice in step with the nullable
    // serializer used below.
    val type = typeOf<WelcomeTopicsReadData?>()

    // Prefer kotlinx.serialization when the type supports it.
    if (type.isKotlinXSerializableRecursive()) {
        // The serializer is resolved from this instance's serializersModule, so any registrations
        // in that module take part in encoding.
        val json = KotlinxSerializerFactory.json
        json.encodeToString(
            value = this,
            serializer = json.serializersModule.serializer<WelcomeTopicsReadData?>(),
        )
    } else {
        // Fall back to moshi in case serialization for this class isn't supported by kotlinx.serialization
        WelcomeTopicsReadDataTypeToken().javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .run { actualTypeArguments.first() }
            .moshiAdapter<WelcomeTopicsReadData>()
            .toJson(this)
    }
}.getOrNullWithLog()
