/*
 * Parses JSON into a reified type T, and yields null when any step throws an Exception.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

private inline fun <reified T : Any> deserializeCanUsePunchFeature(json: String): T? = runCatching {
        try {
            // The anonymous subclass keeps the concrete T, for example List<String>, as the first
            // type argument of its superclass.
            val type = object : TypeToken<T>() {}.javaClass.genericSuperclass
                .let { it as ParameterizedType }
                .getActualTypeArguments()
                .first()
            val adapter =
                moshiAdapter<T>(type)
            adapter.fromJson(json)
        } catch (e: Exception) {
            // Exceptions stop here as null, so only throwables that are not Exceptions reach the
            // outer runCatching.
            Logger.error(e, LogCategory.General)
            null
        }
}.getOrNullWithLog()
