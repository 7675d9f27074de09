package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

/**
 * Returns null instead of throwing when building the adapter or writing the JSON fails, so callers
 * must treat null as "not serialized".
 */
internal fun serializeTimeCardCorrectionSettings(value: TimeCardCorrectionSettings?): String? {
    return runCatching {
        // The anonymous token's superclass carries the full generic type.
        val type =
            (object : TypeToken<TimeCardCorrectionSettings>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        val adapter = moshiAdapter<TimeCardCorrectionSettings>(type)
        adapter.toJson(value)
    }.getOrNullWithLog()
}
