/*
 * Turns a nullable CongratulationsShownData into a JSON string for storage. runCatching wraps the
 * whole body, so any failure (serializer lookup, adapter creation or encoding) is passed to
 * getOrNullWithLog and comes back as null instead of being thrown. The serializer is chosen on
 * every call by inspecting the reified type. @PublishedApi lets public inline code call this
 * internal function.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType

// Uses kotlinx.serialization when the type supports it, otherwise falls back to Moshi.
@PublishedApi
internal inline fun encodeHasSeenCongratulations(value: CongratulationsShownData?): String? = kotlin
  .runCatching {
    // The check runs on the nullable type, so a null value still goes through the chosen
    // serializer instead of being short-circuited.
    if (typeOf<CongratulationsShownData?>().isKotlinXSerializableRecursive()) {
      // The serializer is looked up through the Json instance's serializersModule, so contextual
      // serializers registered there apply.
      KotlinxSerializerFactory.json.encodeToString(
        KotlinxSerializerFactory.json.serializersModule.serializer<CongratulationsShownData?>(),
        value
      )
    } else {
      (object : TypeToken<CongratulationsShownData?>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        .let { moshiAdapter<CongratulationsShownData?>(it) }
        .toJson(value)
    }
  }.getOrNullWithLog()
