package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

/**
 * Returns value as JSON, or null if the type lookup, the adapter lookup or serialization throws.
 */
private inline fun <reified T : Any> serializeCanUsePunchFeature4(value: T?): String? = runCatching {
    // The anonymous subclass keeps T's full generic type, such as List<X>, readable at runtime.
    val type = object : TypeToken<T>() {}.javaClass.genericSuperclass
        .let { it as ParameterizedType }
        .getActualTypeArguments()
        .first()
    val adapter = moshiAdapter<T>(type)
    adapter.toJson(value)
}.getOrNullWithLog()
