/*
 * Parses a stored JSON string into WelcomeTopicsReadData, preferring kotlinx.serialization and
 * otherwise using a Moshi adapter built for the type argument of WelcomeTopicsReadDataTypeToken.
 * It pairs with the serializer in serializeWelcomeTopicsReadData, which uses the same json
 * instance and the same token.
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
 * Each access parses the string again, and nothing is cached. runCatching covers both branches, so
 * a parse error or a failed ParameterizedType cast reaches getOrNullWithLog as a failed Result.
 */
private val String.deserializedWelcomeTopicsReadData: WelcomeTopicsReadData? get() = runCatching {
    // The nullable type is checked to match the nullable deserializer below, so a JSON null
    // decodes to null.
    val type = typeOf<WelcomeTopicsReadData?>()

    // Prefer kotlinx.serialization when the type supports it.
    if (type.isKotlinXSerializableRecursive()) {
        // decodeFromString throws on malformed text or on a shape that does not match the class.
        KotlinxSerializerFactory.json.decodeFromString(
            deserializer = serializer<WelcomeTopicsReadData?>(),
            string = this
        )
    } else {
        // Fall back to moshi in case serialization for this class isn't supported by kotlinx.serialization.
        WelcomeTopicsReadDataTypeToken().javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .run { actualTypeArguments.first() }
            .moshiAdapter<WelcomeTopicsReadData>()
            .fromJson(this)
    }
}.getOrNullWithLog()
