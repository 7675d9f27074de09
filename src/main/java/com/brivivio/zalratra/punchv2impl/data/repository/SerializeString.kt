/*
 * Encodes a nullable String as JSON text, via kotlinx.serialization or, when the recursive check
 * fails, Moshi.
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

internal fun serializeString(value: String?): String? {
  // Any exception inside becomes a Result, which getOrNullWithLog unwraps.
  return runCatching {
    if (isKotlinXSerializableRecursive(typeOf<String?>())) {
      // The output is quoted: abc encodes to "abc" and null encodes to the text null, which
      // deserializeString reverses.
      KotlinxSerializerFactory.json.encodeToString(String.serializer().nullable, value)
    } else {
      // Falls back to Moshi, using the type argument captured by the type token.
      moshiAdapter<String?>((SerializeStringTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value)
    }
  }.getOrNullWithLog()
}
