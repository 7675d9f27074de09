/*
 * Encodes a nullable time-card correction settings DTO as a JSON string. Kotlinx serialization is
 * used when the nullable type passes the recursive check; otherwise a Moshi adapter is built from
 * the type held by a local token. runCatching catches any exception from either path, and the
 * Result goes to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

/**
 * Converts [PunchTimeCardCorrectionSettingsDto] to a json string.
 */
internal fun refreshTimeCardCorrectionSettingsStore(
    value: PunchTimeCardCorrectionSettingsDto?,
): String? {
    // Subclassing the generic token records PunchTimeCardCorrectionSettingsDto? in this class's
    // generic superclass signature, which the Moshi branch reads back by reflection.
    class RefreshTimeCardCorrectionSettingsStoreType :
        TypeToken<PunchTimeCardCorrectionSettingsDto?>()

    return runCatching {
        /**
         * Through the nullable serializer, a null value encodes to the JSON literal null.
         */
        if (typeOf<PunchTimeCardCorrectionSettingsDto?>().isKotlinXSerializableRecursive()) {
            // Use KotlinX if the type is serializable by it
            KotlinxSerializerFactory.json.encodeToString(
                PunchTimeCardCorrectionSettingsDto.serializer().nullable,
                value,
            )
        } else {
            // Use Moshi as fallback otherwise
            val type = RefreshTimeCardCorrectionSettingsStoreType().javaClass.genericSuperclass
                .let { (it as ParameterizedType).actualTypeArguments }
                .first()
            moshiAdapter<PunchTimeCardCorrectionSettingsDto?>(type)
                .toJson(value)
        }
    }
        .getOrNullWithLog()
}
