/*
 * Sends an audit event to a remote API, tagging it with a tracking id that persists in storage
 * across calls. Each call reads the stored id and decodes it as a nullable string, using kotlinx
 * serialization when the String? type passes the serializability check and Moshi otherwise. If the
 * stored value is blank, fails to decode or decodes to null, a new random UUID is encoded the same
 * way and stored. The id is then sent with the event type, user name and IP address. Encoding and
 * decoding run on the storage's default dispatcher.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.AuditEvent
import com.brivivio.zalratra.coredata.model.AuditTrackingStorageKeys
import com.brivivio.zalratra.coredata.model.AuditTrackingStorageKeysFor
import com.brivivio.zalratra.coredata.model.TrackAuditEventRequestDto
import com.brivivio.zalratra.coredata.remote.TrackAuditEventApi
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import java.lang.reflect.ParameterizedType
import java.util.UUID
import kotlin.reflect.typeOf

class TrackAuditEventRepositoryImpl(
    private val trackAuditEventApi: TrackAuditEventApi,
    private val storage: Storage<AuditTrackingStorageKeys>,
) : TrackAuditEventRepository {
    /**
     * The arguments are passed into the request unchanged.
     */
    override suspend fun trackEvent(
        userName: String,
        eventType: AuditEvent,
        ipAddress: String,
    ) {
        val key = AuditTrackingStorageKeysFor.TrackingId
        // A missing or blank stored id is replaced by a freshly generated one
        val trackingId = storage.storageHub.value(key.scope, key.name, key.storageType)
            ?.takeIf { it.isNotBlank() }
            ?.let { stored ->
                withContext(storage.defaultDispatcher) {
                    // runCatching keeps a corrupt stored value from throwing out of trackEvent; a
                    // null result falls through to generating a new id.
                    runCatching {
                        // The same check picks the codec when storing, so a value is read back by
                        // the library that wrote it.
                        if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                            // The nullable serializer lets a stored JSON null decode to null,
                            // which also leads to a new id.
                            KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, stored)
                        } else {
                            // Resolve the element type through the anonymous TypeToken subclass
                            val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                            moshiAdapter<String>(type).fromJson(stored)
                        }
                    }.getOrNullWithLog()
                }
            }
            ?: generateNewTrackingIdAndStore()

        // The request is built only after the id is resolved, so it always carries a non-null id.
        apiCall {
            trackAuditEventApi.trackAuditEvent(
                TrackAuditEventRequestDto(
                    trackingId,
                    eventType,
                    userName,
                    ipAddress,
                ),
            )
        }
    }

    private suspend fun generateNewTrackingIdAndStore(): String {
        val newId = UUID.randomUUID().toString()

        val key = AuditTrackingStorageKeysFor.TrackingId
        storage.storageHub.store(
            key.scope,
            key.name,
            withContext(storage.defaultDispatcher) {
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                        // Encoding a String produces a quoted JSON string, e.g. abc becomes "abc"
                        // with the quotes, which the decode step turns back into abc.
                        KotlinxSerializerFactory.json.encodeToString(String.serializer().nullable, newId)
                    } else {
                        // Resolve the element type through the anonymous TypeToken subclass
                        val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        moshiAdapter<String>(type).toJson(newId)!!
                    }
                }.getOrNullWithLog()
            },
            key.storageType,
        )

        // The raw UUID is returned, not the encoded form that was stored.
        return newId
    }
}
