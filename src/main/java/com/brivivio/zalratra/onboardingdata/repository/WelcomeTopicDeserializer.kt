/*
 * Decodes a JSON array of welcome topics. It uses kotlinx.serialization when the nullable list
 * type passes the recursive serializability check, and Moshi otherwise.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Deserializes the given [String] into [List]<[WelcomeTopicDto]>, with kotlinx.serialization when the type
 * supports it and with Moshi otherwise. Failures are logged and give null.
 */
suspend fun String.deserializeWelcomeTopics(): List<WelcomeTopicDto>? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<List<WelcomeTopicDto>?>())) {
            // The KType-based serializer is typed as Any?, which is why the result is cast back to
            // the nullable list type.
            KotlinxSerializerFactory.json.decodeFromString(
                kotlinx.serialization.serializer(typeOf<List<WelcomeTopicDto>?>()),
                this
            ) as List<WelcomeTopicDto>?
        } else {
            // The named subclass keeps List<WelcomeTopicDto> in its generic superclass, so the
            // reflected Type carries the element type, which a plain List class literal would
            // drop.
            val typeToken = WelcomeTopicDtoListTypeToken()
            val type = (typeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<List<WelcomeTopicDto>>(type).fromJson(this)
        }
    }.getOrNullWithLog()
