/*
 * Maps a flow of stored strings to nullable UserSessionEntity values, emitting one item for each
 * upstream item. Non-null strings are decoded on storage.defaultDispatcher using the same decoder
 * choice as UserSessionDeserializeBlock. A null string skips decoding. Failures go through
 * getOrNullWithLog, so a bad string becomes a null item rather than ending the flow.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

/**
 * Десериализует сохранённые строки в сессии; для отсутствующих данных передаёт null
 */
internal class UserSessionFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<UserSessionEntity?> {

    override suspend fun collect(collector: FlowCollector<UserSessionEntity?>) {
        upstream.collect { data ->

            val entity: UserSessionEntity? = if (data != null) {

                // Only the decoding switches dispatcher. Emission happens after withContext
                // returns, back in the collector's own context, as Flow requires.
                withContext(storage.defaultDispatcher) {

                    runCatching {
                        val isKotlinXSerializable = isKotlinXSerializableRecursive(typeOf<UserSessionEntity?>())

                        if (isKotlinXSerializable) KotlinxSerializerFactory.json.decodeFromString(
                            serializer<UserSessionEntity>().nullable,
                            data
                        )
                        else {
                            val type =
                                (object : TypeToken<UserSessionEntity>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                            moshiAdapter<UserSessionEntity>(type).fromJson(data)
                        }
                    }.getOrNullWithLog()
                }

            } else null

            // Missing data and failed decoding both arrive as null, so collectors cannot tell them
            // apart.
            collector.emit(entity)
        }
    }
}
