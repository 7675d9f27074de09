/*
 * Encodes a nullable PunchStateResponse into JSON text, choosing kotlinx.serialization or Moshi by
 * a recursive serializability check.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

internal fun serializePunchStateResponse(value: PunchStateResponse?): String? {
  // Any exception, from the check or from either encoder, becomes a Result that getOrNullWithLog
  // turns into the return value.
  return runCatching {
    // In the Moshi branch, actualTypeArguments.first() is the PunchStateResponse class fixed by
    // the token subclass.
    if (isKotlinXSerializableRecursive(typeOf<PunchStateResponse?>())) {
      KotlinxSerializerFactory.json.encodeToString(PunchStateResponse.serializer().nullable, value)
    } else {
      // Falls back to Moshi, using the type argument captured by the type token.
      moshiAdapter<PunchStateResponse?>((SerializePunchStateResponseTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value)
    }
  }.getOrNullWithLog()
}
