/*
 * Turns a cached JSON string back into a TasksDto. It uses kotlinx serialization when the type
 * check on T passes and Moshi otherwise. Any exception from either path is caught by runCatching
 * and handed to getOrNullWithLog.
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
 * Parses a JSON string into [TasksDto]. Null on failure.
 */
private inline fun <reified T : TasksDto?> deserialize(serialized: String): T? = runCatching {
    // typeOf keeps T's nullability, so the check sees TasksDto? and not the bare class.
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        // Use Kotlinx serializer
        with(KotlinxSerializerFactory.json) {
            decodeFromString(
                deserializer = serializer<T>(),
                string = serialized
            )
        }
    } else {
        // Use Moshi
        val typeToken = CachedTasksTypeToken()
        // CachedTasksTypeToken directly extends TypeToken<TasksDto>, so its generic superclass is
        // parameterized and its first argument is the TasksDto Java type, which carries no
        // nullability.
        val typeArgument =
            (typeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        val adapter = moshiAdapter<T>(typeArgument)
        adapter.fromJson(serialized)
    }
}.getOrNullWithLog()

/**
 * Parses a JSON string into [TasksDto]. Null on failure.
 */
internal inline fun deserializeTasks(serialized: String) = deserialize<TasksDto?>(serialized)
