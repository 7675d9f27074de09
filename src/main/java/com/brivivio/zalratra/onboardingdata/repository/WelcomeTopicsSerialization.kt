/*
 * Encodes a nullable list of WelcomeTopicDto to a JSON string. It uses kotlinx serialization when
 * the type check on T passes and Moshi otherwise, and any thrown exception is caught by
 * runCatching and passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

/**
 * Gets the JSON string representation of the given [value]. Null on failure.
 */
private inline fun <reified T : List<WelcomeTopicDto>?> serialize(value: T): String? = runCatching {
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        // Serialize with Kotlinx Serialization
        with(KotlinxSerializerFactory.json) {
            // serializersModule.serializer<T>() builds a list serializer from T's element type,
            // with that module's contextual entries applied.
            encodeToString(
                serializer = serializersModule.serializer<T>(),
                value = value
            )
        }
    } else {
        // Serialize with Moshi
        val typeToken = WelcomeTopicsTypeToken()
        // The first type argument of WelcomeTopicsTypeToken's superclass is List<WelcomeTopicDto>
        // as a Java ParameterizedType, which Moshi needs to pick a collection adapter.
        val typeArgument =
            (typeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        val adapter = moshiAdapter<T>(typeArgument)
        adapter.toJson(value)
    }
}.getOrNullWithLog()

/**
 * Gets the string representation of the [value].
 */
internal inline fun serializeWelcomeTopics(value: List<WelcomeTopicDto>?) = serialize(value)
