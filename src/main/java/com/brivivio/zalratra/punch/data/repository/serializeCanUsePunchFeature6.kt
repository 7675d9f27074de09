/*
 * Encodes a value of reified type T as JSON, using an adapter looked up for the generic type of T.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

private inline fun <reified T : Any> serializeCanUsePunchFeature6(value: T?): String? = runCatching {
    val type = object : TypeToken<T>() {}.javaClass.genericSuperclass
        .let { it as ParameterizedType }
        .getActualTypeArguments()
        .first()
    val adapter = moshiAdapter<T>(type)
    // runCatching captures errors from the adapter lookup or the encoding, so they do not
    // propagate.
    adapter.toJson(value)
}.getOrNullWithLog()
