/*
 * Parses a JSON text into a nullable String with kotlinx.serialization or, if the type check
 * fails, with Moshi.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal fun deserializeString(value: String): Any? {
  // Exceptions from either branch, such as malformed JSON, are captured here and unwrapped by
  // getOrNullWithLog.
  return runCatching {
    if (isKotlinXSerializableRecursive(typeOf<String?>())) {
      // The nullable serializer turns the literal null into null and the quoted text "abc" into
      // abc.
      KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, value)
    } else {
      // Falls back to Moshi, using the type argument captured by the type token.
      moshiAdapter<String?>((DeserializeStringTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).fromJson(value)
    }
  }.getOrNullWithLog()
}
