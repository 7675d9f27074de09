/*
 * Encodes a nullable Boolean as JSON through a Moshi adapter found by its reflected type, with
 * failures captured by runCatching and passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

internal fun serializeLastPunchFailed(value: Boolean?): String? {
    return runCatching {
        val type =
            (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        val adapter = moshiAdapter<Boolean>(
            type,
        )
        adapter.toJson(value)
    }.getOrNullWithLog()
}
