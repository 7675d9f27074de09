/*
 * Keeps each employee's feature toggle list both in storage and in an in-memory map keyed by
 * employee id. storeToggles serializes the list to JSON on the storage's default dispatcher,
 * writes the result (null if serialization fails), then replaces the cached entry.
 * isFeatureEnabled reads the cache first. On a miss it parses the stored JSON and caches the
 * outcome, even an empty one.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.model.ToggleStorageKeyFor
import com.brivivio.zalratra.coredata.model.ToggleStorageKeys
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext

class ToggleRepositoryImpl(private val storage: Storage<ToggleStorageKeys>) : ToggleRepository {

    /**
     * An empty list counts as a hit too, so once an entry exists storage is not re-read for that
     * employee until storeToggles replaces it.
     */
    private val cache = HashMap<String, List<FeatureToggleResponseDto>>()

    override suspend fun storeToggles(
        employeeId: String,
        toggles: List<FeatureToggleResponseDto>?,
    ) {
        val key = ToggleStorageKeyFor.Toggles(employeeId)
        val hub = storage.storageHub
        val scope = key.scope
        val name = key.name
        // Serialize off the caller's thread; failures are logged and stored as null
        val json = withContext(storage.defaultDispatcher) {
            runCatching {
                // The anonymous TypeToken subclass keeps its generic argument, so this yields
                // List<FeatureToggleResponseDto> as a parameterized type for the adapter.
                val type = (object : TypeToken<List<FeatureToggleResponseDto>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                moshiAdapter<List<FeatureToggleResponseDto>?>(type).toJson(toggles)
            }.getOrNullWithLog()
        }
        hub.store(scope, name, json, key.storageType)
        // A null list is cached as empty, so later lookups report every toggle off without
        // touching storage.
        cache[employeeId] = toggles.orEmpty()
    }

    override suspend fun isFeatureEnabled(
        employeeId: String,
        featureToggleType: FeatureToggleType,
    ): Boolean {
        val toggles = cache[employeeId] ?: run {
            val key = ToggleStorageKeyFor.Toggles(employeeId)
            // An absent or blank stored value skips parsing and ends up as an empty list.
            storage.storageHub.value(key.scope, key.name, key.storageType)?.takeIf { it.isNotBlank() }?.let { json ->
                withContext(storage.defaultDispatcher) {
                    runCatching {
                        val type = (object : TypeToken<List<FeatureToggleResponseDto>>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments
                            .first()
                        moshiAdapter<List<FeatureToggleResponseDto>>(type).fromJson(json)
                    }.getOrNullWithLog()
                }
            }
                .orEmpty()
                .also {
                    cache[employeeId] = it
                }
        }
        // Only a matching toggle whose value equals true gives true. A missing id or a false value
        // gives false, and with duplicate ids the first match decides.
        return toggles.firstOrNull { it.toggleId == featureToggleType.toggleId }?.value == true
    }
}
