/*
 * Persists feature toggles as JSON and answers whether a toggle is on from an in-memory set of
 * enabled toggle ids. storeToggles serializes the list on the storage's default dispatcher, using
 * kotlinx when the type is recursively serializable and Moshi otherwise, writes it to the storage
 * hub, then rebuilds the cache. isFeatureEnabled, if no cache exists yet, reads and decodes the
 * stored JSON first, blocking the caller. Both paths replace the shared cache through fillCache.
 */
package com.brivivio.zalratra.toggleimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.toggle.data.model.ToggleStorageKeyFor
import com.brivivio.zalratra.toggle.data.model.ToggleStorageKeys
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.repository.ToggleRepository
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

/**
 * Implementation of the toggle repository. Storing toggles will refill the cached data. Checking if
 * toggle is active will refill cache from storage, if not present
 *
 * @param storage storage where toggles data are stored
 */
internal class ToggleRepositoryImpl(private val storage: Storage<ToggleStorageKeys>) :
    ToggleRepository {
    /**
     * Ids of toggles whose value is true; whether it is initialized decides if isFeatureEnabled
     * must read storage.
     */
    private lateinit var cache: Set<Int>

    override suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>) {
        val key = ToggleStorageKeyFor.Toggles
        val hub = storage.storageHub
        val scope = key.scope
        val name = key.name
        val serialized = withContext(storage.defaultDispatcher) {
            // A serialization failure is logged and gives null, which is still passed to store
            // below.
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<List<FeatureToggleResponseDto>?>())) {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(
                        json.serializersModule.serializer<List<FeatureToggleResponseDto>?>(),
                        toggles
                    )
                } else {
                    // Falls back to Moshi when the type is not kotlinx-serializable
                    val type = (object : TypeToken<List<FeatureToggleResponseDto>>() {}
                        .javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    // The anonymous TypeToken subclass keeps the generic type, so its superclass's
                    // first type argument gives Moshi the full List<FeatureToggleResponseDto>
                    // type.
                    moshiAdapter<List<FeatureToggleResponseDto>>(type).toJson(toggles)
                }
            }.getOrNullWithLog()
        }
        hub.store(scope, name, serialized, key.storageType)
        // The cache is built from the input list, not from what was stored, so it holds the new
        // toggles even when serialization returned null.
        fillCache(toggles)
    }

    override fun isFeatureEnabled(type: FeatureToggleType): Boolean {
        // runBlocking holds the calling thread until the read and decode finish.
        if (!::cache.isInitialized) runBlocking {
            val key = ToggleStorageKeyFor.Toggles
            val stored = storage.storageHub.value(key.scope, key.name, key.storageType)
            // A missing or blank stored value skips decoding and yields null.
            val toggles = stored
                ?.takeUnless { it.isBlank() }
                ?.let { value ->
                    withContext(storage.defaultDispatcher) {
                        runCatching {
                            if (isKotlinXSerializableRecursive(typeOf<List<FeatureToggleResponseDto>?>())) {
                                val json = KotlinxSerializerFactory.json
                                json.decodeFromString(
                                    serializer<List<FeatureToggleResponseDto>?>(),
                                    value
                                )
                            } else {
                                // Falls back to Moshi when the type is not kotlinx-serializable
                                val listType = (object : TypeToken<List<FeatureToggleResponseDto>>() {}
                                    .javaClass.genericSuperclass as ParameterizedType)
                                    .actualTypeArguments.first()
                                moshiAdapter<List<FeatureToggleResponseDto>>(listType).fromJson(value)
                            }
                        }.getOrNullWithLog()
                    }
                }
            // Null toggles, from empty storage or a decode failure, give an empty cache, so every
            // check returns false until toggles are stored.
            fillCache(toggles)
        }
        return cache.contains(type.toggleId)
    }

    private fun fillCache(toggles: List<FeatureToggleResponseDto>?) {
        // Example: toggles (3, true), (5, false) and (7, null) give the set {3}, since only a
        // value of exactly true counts.
        cache = toggles?.mapNotNullTo(mutableSetOf()) { dto ->
            dto.toggleId.takeIf { dto.value == true }
        } ?: emptySet()
    }
}
