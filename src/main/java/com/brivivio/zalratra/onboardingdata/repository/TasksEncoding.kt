package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

/**
 * Encodes the given value as a [TasksDto] JSON string.
 * Uses kotlinx.serialization when [TasksDto] supports it, Moshi otherwise.
 * @param value object to encode.
 * @return the JSON string, or null (logged) if encoding fails.
 */
internal fun encodeTasks(value: Any?): String? = runCatching {
    when {
        // Checked on every call. kotlinx is used only when TasksDto and its nested types support
        // it; the cast throws for a non-TasksDto value, and that failure also returns null.
        isKotlinXSerializableRecursive(typeOf<TasksDto?>()) -> {
            KotlinxSerializerFactory.json.encodeToString(value as TasksDto?)
        }

        else -> {
            // The subclass keeps TasksDto in its generic superclass, which erasure would drop from
            // a plain class reference; Moshi needs that type.
            val genericSuperclass = TasksDtoTypeToken().javaClass.genericSuperclass as ParameterizedType
            val type: Type = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<Any?>(type).toJson(value)
        }
    }
}.getOrNullWithLog()
