/*
 * Encodes a TasksDto, possibly null, to a JSON string, the reverse of the cached-tasks parsing. It
 * uses kotlinx serialization when the type check on T passes and Moshi otherwise, and errors from
 * either path go through getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

/**
 * Gets the JSON string representation of the given [value]. Null on failure.
 */
private inline fun <reified T : TasksDto?> serialize(value: T): String? = runCatching {
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        // Serialize with Kotlinx Serialization
        with(KotlinxSerializerFactory.json) {
            // The serializer is looked up through the Json instance's serializersModule, so
            // contextual registrations in that module apply.
            encodeToString(
                serializer = serializersModule.serializer<T>(),
                value = value
            )
        }
    } else {
        // Serialize with Moshi
        val typeToken = FetchTasksTypeToken()
        // The Moshi type comes from FetchTasksTypeToken's TypeToken<TasksDto> superclass rather
        // than from T, so the adapter targets TasksDto.
        val typeArgument =
            (typeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        val adapter = moshiAdapter<T>(typeArgument)
        adapter.toJson(value)
    }
}.getOrNullWithLog()

/**
 * Gets the string representation of the [tasks].
 */
internal inline fun serializeTasks(tasks: TasksDto?) = serialize(tasks)
