/*
 * Encodes a possibly null PunchTimeCardCorrectionSettingsDto to JSON, picking
 * kotlinx.serialization or Moshi by a check on its KType. Either branch's result or exception goes
 * through runCatching to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

/**
 * Returns [PunchTimeCardCorrectionSettingsDto] serialized to string by using Kotlin
 * Serialization in case of Kotlin Serializable type or Moshi.
 */
fun PunchTimeCardCorrectionSettingsDto?.serializePunchTimeCardCorrectionSettingsDto(): String? {
    return runCatching {
        // typeOf is reified and includes the nullable marker; the check runs on every call, not
        // once.
        if (typeOf<PunchTimeCardCorrectionSettingsDto?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(
                PunchTimeCardCorrectionSettingsDto.serializer().nullable,
                this,
            )
        } else {
            // A new token instance is made per call just to read its class's genericSuperclass,
            // TypeToken<PunchTimeCardCorrectionSettingsDto>.
            val jsonSuperclass = PunchTimeCardCorrectionSettingsDtoToken().javaClass.genericSuperclass
            val parameterizedTypeArgs = (jsonSuperclass as ParameterizedType).actualTypeArguments
            moshiAdapter<PunchTimeCardCorrectionSettingsDto?>(parameterizedTypeArgs.first()).toJson(this)
        }
    }.getOrNullWithLog()
}
