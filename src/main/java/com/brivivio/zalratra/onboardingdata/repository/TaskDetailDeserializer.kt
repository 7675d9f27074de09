/*
 * Turns a JSON string into a task detail DTO by choosing a decoder at runtime. It uses
 * kotlinx.serialization when the recursive serializability check passes for the nullable type.
 * Otherwise it uses a Moshi adapter built from a reflected Type.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Deserializes the given [String] into [TasksDto], with kotlinx.serialization when the type supports it
 * and with Moshi otherwise. Failures are logged and give null.
 */
suspend fun String.deserializeTaskDetail(): TasksDto? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<TasksDto?>())) {
            // serializer(KType) is typed as Any?, so the decoded value is cast back. Because the
            // type is nullable, a JSON null decodes to null.
            KotlinxSerializerFactory.json.decodeFromString(
                kotlinx.serialization.serializer(typeOf<TasksDto?>()),
                this
            ) as TasksDto?
        } else {
            val typeToken = object : TypeToken<TasksDto>() {}
            // The anonymous subclass's generic superclass is TypeToken<TasksDto>, so its first
            // type argument is the TasksDto Type handed to Moshi.
            val type = (typeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<TasksDto>(type).fromJson(this)
        }
    }.getOrNullWithLog()
