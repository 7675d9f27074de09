/*
 * Parses a stored JSON string into a nullable list of WelcomeTopicDto. Both a JSON null and any
 * parse or lookup failure come back as null, so callers cannot tell them apart. The Moshi path
 * reads the list type from an anonymous TypeToken subclass's generic superclass.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType

// Uses kotlinx.serialization when the type supports it, otherwise falls back to Moshi.
@PublishedApi
internal inline fun decodeWelcomeTopics(value: String): List<WelcomeTopicDto>? = kotlin
  .runCatching {
    if (typeOf<List<WelcomeTopicDto>?>().isKotlinXSerializableRecursive()) {
      // Unlike the encoders, this uses the top-level serializer(), which does not consult the Json
      // instance's serializersModule. The Json configuration still governs parsing.
      KotlinxSerializerFactory.json.decodeFromString(
        serializer<List<WelcomeTopicDto>?>(),
        value
      )
    } else {
      (object : TypeToken<List<WelcomeTopicDto>?>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        .let { moshiAdapter<List<WelcomeTopicDto>?>(it) }
        .fromJson(value)
    }
  }.getOrNullWithLog()
