/*
 * Serializes a value of reified type T to JSON, and runCatching captures anything thrown along the
 * way.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

private inline fun <reified T : Any> serializeCanUsePunchFeature5(value: T?): String? = runCatching {
    // The type arguments are kept, so List<Int> is not erased to List.
    val type = object : TypeToken<T>() {}.javaClass.genericSuperclass
        .let { it as ParameterizedType }
        .getActualTypeArguments()
        .first()
    val adapter = moshiAdapter<T>(type)
    adapter.toJson(value)
}.getOrNullWithLog()
