/*
 * Produces a JSON string for a value of reified type T, and runCatching catches every throwable
 * from the type lookup, the adapter lookup or the encoding.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

private inline fun <reified T : Any> serializeCancelTimeCardCorrection(value: T?): String? = runCatching {
    // The cast to ParameterizedType holds because TypeToken is generic.
    val type = object : TypeToken<T>() {}.javaClass.genericSuperclass
        .let { it as ParameterizedType }
        .getActualTypeArguments()
        .first()
    val adapter = moshiAdapter<T>(type)
    adapter.toJson(value)
}.getOrNullWithLog()
