/*
 * Encodes a nullable CongratulationsShownData to JSON, with the same body as
 * encodeHasSeenCongratulations; the name does not change the encoded type. Any failure is logged
 * through getOrNullWithLog and yields null.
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
internal inline fun encodeIsInOnboarding(value: CongratulationsShownData?): String? = kotlin
  .runCatching {
    // This check decides between the two paths on every call; nothing is cached here.
    if (typeOf<CongratulationsShownData?>().isKotlinXSerializableRecursive()) {
      // With the nullable serializer, kotlinx writes a null value as the JSON literal null rather
      // than failing.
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
