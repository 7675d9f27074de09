/*
 * Decodes each JSON string coming from upstream into a PunchTimeCardCorrectionSettingsDto and
 * passes it on to the downstream collector. Decoding runs on the storage's default dispatcher. It
 * uses kotlinx.serialization when the type passes the recursive check, and otherwise a Moshi
 * adapter built from the type read off an anonymous TypeToken subclass. A null string and a failed
 * decode both reach downstream as null, so a bad stored value does not end the flow.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal class PunchTimeCardCorrectionSettingsCollector(
    private val collector: FlowCollector<PunchTimeCardCorrectionSettingsDto?>,
    private val storage: Storage<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val result: PunchTimeCardCorrectionSettingsDto? = value?.let {
            withContext(storage.defaultDispatcher) {
                // Any exception from either decoder is caught here and turned into a null result
                // through getOrNullWithLog.
                runCatching {
                    if (typeOf<PunchTimeCardCorrectionSettingsDto?>().isKotlinXSerializableRecursive()) {
                        KotlinxSerializerFactory.json.decodeFromString(
                            serializer<PunchTimeCardCorrectionSettingsDto?>(), it
                        )
                    } else {
                        // The type token keeps the type argument that the JVM would otherwise erase.
                        val type =
                            (object : TypeToken<PunchTimeCardCorrectionSettingsDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments
                                .first()
                        moshiAdapter<PunchTimeCardCorrectionSettingsDto?>(type).fromJson(it)
                    }
                }.getOrNullWithLog()
            }
        }
        // This runs after withContext has returned, so the downstream collector is called in the
        // caller's context, not on the default dispatcher.
        collector.emit(result)
    }
}
