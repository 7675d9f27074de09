/*
 * Decodes a JSON string into a PunchTimeCardCorrectionSettingsDto. It uses kotlinx.serialization
 * when the type passes the recursive serializability check and falls back to Moshi otherwise. Any
 * exception from either path is caught and turned into the nullable result.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

fun deserializePunchTimeCardCorrectionSettings(jsonString: String): PunchTimeCardCorrectionSettingsDto? {
    return kotlin.runCatching<PunchTimeCardCorrectionSettingsDto?> {
        // typeOf is given the nullable type, so the check covers the same type that the nullable
        // serializer below decodes.
        if (typeOf<PunchTimeCardCorrectionSettingsDto?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(
                PunchTimeCardCorrectionSettingsDto.serializer().nullable,
                jsonString
            )
        } else {
            // Falls back to Moshi, resolving the generic type through a TypeToken subclass
            val objectType =
                (object : TypeToken<PunchTimeCardCorrectionSettingsDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
            // objectType is the single type argument of the anonymous TypeToken subclass, which is
            // the DTO class itself, given to Moshi as a java.lang.reflect.Type.
            moshiAdapter<PunchTimeCardCorrectionSettingsDto?>(objectType).fromJson(jsonString)
        }
    }.getOrNullWithLog()
}
