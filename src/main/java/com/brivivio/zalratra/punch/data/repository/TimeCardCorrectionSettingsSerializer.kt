/*
 * Encodes nullable time card correction settings as JSON using a Moshi adapter chosen by reflected
 * type; runCatching collects any throw from the lookup or the encoding, and getOrNullWithLog
 * settles the result.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType

internal fun serializeTimeCardCorrectionSettings(value: PunchTimeCardCorrectionSettingsDto?): String? {
    return runCatching {
        // The anonymous token's superclass carries the full generic type.
        val type =
            (object : TypeToken<PunchTimeCardCorrectionSettingsDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        val adapter = moshiAdapter<PunchTimeCardCorrectionSettingsDto>(type)
        // The adapter receives value unchanged, so a null settings object goes straight to toJson
        // with no separate branch here.
        adapter.toJson(value)
    }.getOrNullWithLog()
}
