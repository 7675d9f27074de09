package com.brivivio.zalratra.coredata.storage

import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Typed access to the [StorageHub] for one set of keys [K]. Values are turned into JSON strings
 * (kotlinx when the type is serializable, Moshi otherwise) on [dispatcher] and stored under the
 * key's scope, name and storage type. Blank and undecodable stored values read as null.
 */
class Storage<K : StorageKeys>(
    val dispatcher: CoroutineDispatcher,
    val storageHub: StorageHub,
) {
    val defaultDispatcher: CoroutineDispatcher
        get() = dispatcher

    /**
     * Storing null keeps the JSON null literal, which reads back as null.
     */
    suspend inline fun <reified T> store(key: StorageKey<K, out T>, value: T) {
        val serialized = withContext(defaultDispatcher) { serializeForStore<T>(value) }
        storageHub.store(key.scope, key.name, serialized, key.storageType)
    }

    suspend inline fun <reified T : Any> value(key: StorageKey<K, T>): T? =
        decode(key, storageHub.value(key.scope, key.name, key.storageType))

    /**
     * Emits the decoded value each time the stored string changes. T's type is taken here, outside
     * the map lambda: a reified type read inside that lambda is lost when a caller in another module
     * inlines this function, and every value then read as null.
     */
    inline fun <reified T : Any> flow(key: StorageKey<K, T>): Flow<T?> {
        val type = typeOf<T?>()
        return storageHub.flow(key.scope, key.name, key.storageType).map { decodeAs(type, it) }
    }

    inline fun <reified T : Any> observe(key: StorageKey<K, T>): Flow<T?> = flow(key)

    suspend inline fun <reified T : Any> decode(
        @Suppress("UNUSED_PARAMETER") key: StorageKey<K, T>,
        stored: String?,
    ): T? {
        val json = stored?.takeIf { it.isNotBlank() } ?: return null
        return withContext(defaultDispatcher) { deserializeValue<T>(json) }
    }

    @PublishedApi
    internal suspend fun <T : Any> decodeAs(type: KType, stored: String?): T? {
        val json = stored?.takeIf { it.isNotBlank() } ?: return null
        return withContext(defaultDispatcher) { deserializeValue(type, json) }
    }
}
