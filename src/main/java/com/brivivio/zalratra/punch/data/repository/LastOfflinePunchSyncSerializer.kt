/*
 * Encodes a nullable kotlinx.datetime Instant as JSON with a Moshi adapter, catching any throw
 * with runCatching and resolving it through getOrNullWithLog.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.datetime.Instant

internal fun serializeLastOfflinePunchSync(value: Instant?): String? {
    return runCatching {
        // Reflection on the anonymous TypeToken subclass yields Instant itself as the Java Type
        // that the adapter lookup needs.
        val type =
            (object : TypeToken<Instant>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
        val adapter = moshiAdapter<Instant>(
            type,
        )
        adapter.toJson(value)
    }.getOrNullWithLog()
}
