/*
 * Encodes a nullable PunchTimeCardCorrectionSettingsDto to JSON text through
 * kotlinx.serialization, or through Moshi when the recursive check on the nullable type fails.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

internal fun serializePunchTimeCardCorrectionSettings(value: PunchTimeCardCorrectionSettingsDto?): String? {
  // Failures in either path are caught here instead of being thrown to the caller, and
  // getOrNullWithLog unwraps the result.
  return runCatching {
    if (isKotlinXSerializableRecursive(typeOf<PunchTimeCardCorrectionSettingsDto?>())) {
      // Wrapping the serializer with nullable lets a null argument encode to the JSON literal null
      // instead of throwing.
      KotlinxSerializerFactory.json.encodeToString(PunchTimeCardCorrectionSettingsDto.serializer().nullable, value)
    } else {
      // Falls back to Moshi, using the type argument captured by the type token.
      moshiAdapter<PunchTimeCardCorrectionSettingsDto?>((SerializePunchTimeCardCorrectionSettingsTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value)
    }
  }.getOrNullWithLog()
}
