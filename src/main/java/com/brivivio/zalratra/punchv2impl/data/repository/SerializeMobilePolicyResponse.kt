/*
 * Encodes a nullable MobilePolicyResponse as JSON text, using kotlinx.serialization when the
 * recursive type check passes and Moshi otherwise.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

internal fun serializeMobilePolicyResponse(value: MobilePolicyResponse?): String? {
  // A throw from either encoder is captured as a Result, which getOrNullWithLog unwraps into the
  // return value.
  return runCatching {
    if (isKotlinXSerializableRecursive(typeOf<MobilePolicyResponse?>())) {
      // With the nullable serializer, a null value encodes to the four-character text null instead
      // of failing.
      KotlinxSerializerFactory.json.encodeToString(MobilePolicyResponse.serializer().nullable, value)
    } else {
      // Falls back to Moshi, using the type argument captured by the type token.
      moshiAdapter<MobilePolicyResponse?>((SerializeMobilePolicyResponseTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value)
    }
  }.getOrNullWithLog()
}
