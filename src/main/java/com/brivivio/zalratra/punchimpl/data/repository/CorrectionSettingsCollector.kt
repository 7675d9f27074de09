/*
 * Turns each nullable JSON string into a nullable PunchTimeCardCorrectionSettingsDto for the
 * wrapped downstream collector, with one downstream emit per incoming value. On every call it
 * picks kotlinx.serialization when the recursive check accepts the type, and Moshi otherwise.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

/**
 * [FlowCollector] counterpart of [PolicyCollector] that decodes raw JSON strings into
 * [PunchTimeCardCorrectionSettingsDto]. Null or undecodable input emits null.
 */
internal class CorrectionSettingsCollector(
    private val downstream: FlowCollector<PunchTimeCardCorrectionSettingsDto?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value skips both the dispatcher switch and decoding, so decoded is null at once.
        val decoded = value?.let { raw ->
            withContext(storage.defaultDispatcher) {
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<PunchTimeCardCorrectionSettingsDto?>())) {
                        // The nullable serializer lets the JSON literal null decode to null
                        // instead of throwing.
                        KotlinxSerializerFactory.json.decodeFromString(
                            PunchTimeCardCorrectionSettingsDto.serializer().nullable,
                            raw,
                        )
                    } else {
                        // The anonymous TypeToken subclass keeps its type argument in its generic
                        // superclass, so the first actual type argument is the DTO's Java type,
                        // which the Moshi adapter needs.
                        val type = (object : TypeToken<PunchTimeCardCorrectionSettingsDto>() {})
                            .javaClass.genericSuperclass
                            .let { it as ParameterizedType }
                            .actualTypeArguments
                            .first()
                        moshiAdapter<PunchTimeCardCorrectionSettingsDto?>(type).fromJson(raw)
                    }
                }.getOrNullWithLog()
            }
        }
        // This emit runs after withContext returns, so it stays in the collector's own context, as
        // Flow requires.
        downstream.emit(decoded)
    }
}
