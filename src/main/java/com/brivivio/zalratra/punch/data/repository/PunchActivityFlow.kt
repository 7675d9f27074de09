/*
 * Maps a flow of stored JSON strings to a flow of punch-activity lists, one emit for each upstream
 * value. Parsing of non-null strings runs on the storage dispatcher, but the emit stays in the
 * collector's own context, which Flow needs to keep. Null input, a JSON null or a thrown parse
 * error each come out as null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PunchActivityFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage
) : Flow<List<PunchActivityResponse>?> {
    /**
     * Deserializes each stored JSON value into punch activities; null or unreadable values emit null.
     */
    override suspend fun collect(collector: FlowCollector<List<PunchActivityResponse>?>) {
        // Each collect starts a fresh upstream collection, and no state is kept between values or
        // between collectors.
        upstream.collect { punchResponse ->
            collector.emit(
                punchResponse?.let { value ->
                    withContext(storage.dispatcher) {
                        runCatching {
                            val result = try {
                                // Reflecting on the anonymous TypeToken subclass gives
                                // List<PunchActivityResponse> with its element type intact.
                                val type = (object : TypeToken<List<PunchActivityResponse>>() {}
                                    .javaClass.genericSuperclass as ParameterizedType)
                                    .actualTypeArguments.first()
                                moshiAdapter<List<PunchActivityResponse>?>(type)
                                    .fromJson(value)
                            } catch (e: Exception) {
                                // The error is logged and swallowed, so one bad value yields null
                                // and later values still parse.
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
