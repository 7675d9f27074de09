/*
 * Encodes a nullable PunchTimeCardCorrectionSettingsDto to a JSON string. It uses
 * kotlinx.serialization when the type passes the recursive check, and otherwise a Moshi adapter
 * found through EssentialStatesTimeCardCorrectionSettingsTypeToken.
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

@OptIn(ExperimentalStdlibApi::class)
internal fun serializeEssentialStatesTimeCardCorrectionSettings(data: PunchTimeCardCorrectionSettingsDto?): String? {
    // Encoding exceptions from either branch are caught and handed to getOrNullWithLog rather than
    // thrown to the caller.
    return runCatching {
        if (typeOf<PunchTimeCardCorrectionSettingsDto?>().isKotlinXSerializableRecursive()) {
            val json = KotlinxSerializerFactory.json
            // With the nullable serializer, a null data encodes as the JSON literal null instead
            // of failing.
            json.encodeToString(
                serializer = PunchTimeCardCorrectionSettingsDto.serializer().nullable,
                value = data
            )
        } else {
            // Falls back to Moshi, resolving the target type from the type token's generic argument
            val superType = EssentialStatesTimeCardCorrectionSettingsTypeToken().javaClass.genericSuperclass as ParameterizedType
            // The named token subclass keeps the DTO type in its generic superclass, so this first
            // argument is the DTO class.
            val klass = superType.actualTypeArguments.first()
            klass.moshiAdapter<PunchTimeCardCorrectionSettingsDto?>().toJson(data)
        }
    }.getOrNullWithLog()
}
