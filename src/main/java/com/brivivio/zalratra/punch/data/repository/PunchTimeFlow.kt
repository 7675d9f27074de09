/*
 * Maps a flow of stored JSON strings to a flow of Instant values, one emit per upstream value.
 * Non-null strings are parsed on the storage dispatcher, and each emit returns to the collector's
 * context, as Flow requires. A null string, a JSON null or an exception thrown while parsing all
 * give null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant

class PunchTimeFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage
) : Flow<Instant?> {
    /**
     * Deserializes each stored JSON value into an instant; null or unreadable values emit null.
     */
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // A null upstream value skips the dispatcher switch entirely and emits null at once.
        upstream.collect { punchResponse ->
            collector.emit(
                punchResponse?.let { value ->
                    withContext(storage.dispatcher) {
                        runCatching {
                            val result = try {
                                // Here the reflected type argument is the Instant class itself,
                                // since TypeToken wraps no collection.
                                val type = (object : TypeToken<Instant>() {}
                                    .javaClass.genericSuperclass as ParameterizedType)
                                    .actualTypeArguments.first()
                                moshiAdapter<Instant?>(type)
                                    .fromJson(value)
                            } catch (e: Exception) {
                                // Catching keeps one malformed value from ending collection; it
                                // becomes a null emission instead.
                                Logger.error(e, LogCategory.General)
                                null
                            }
                            result
                        }.getOrNullWithLog()
                    }
                }
            )
        }
    }
}
