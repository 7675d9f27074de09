/*
 * Parses a JSON string into a nullable Boolean when invoked within a coroutine scope, and turns
 * parse failures into null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

/**
 * Deserializes the punch map visibility flag from its JSON value, logging and returning null on failure.
 */
class `PunchRepositoryImpl$isPunchMapHidden$$inlined$value$1`(
    private val json: String
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? = runCatching {
        try {
            // The anonymous TypeToken subclass keeps Boolean as its superclass type argument, and
            // reflection reads it back from there.
            val type: Type = (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<Boolean>(type).fromJson(json)
        } catch (exception: Exception) {
            // Parse errors such as malformed JSON are logged here and become null. Other
            // throwables are left to runCatching.
            Logger.error(exception, LogCategory.General)
            null
        }
    }.getOrNullWithLog()
}
