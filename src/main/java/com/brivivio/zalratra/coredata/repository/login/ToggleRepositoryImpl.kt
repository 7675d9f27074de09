/*
 * Keeps each employee's feature toggle list as JSON in storage and answers whether a toggle is on
 * for the employee in the current session. storeToggles serializes the list on the storage
 * dispatcher, writes it under a key built from the employee id, and caches it in memory.
 * isFeatureEnabled takes the employee id from the session and checks the cache first. On a miss it
 * reads and parses the stored JSON, then caches the result. Once an id is cached, storage is not
 * read again, so changes for that employee are only seen if they go through storeToggles.
 */
package com.brivivio.zalratra.coredata.repository.login

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.model.ToggleStorageKeyFor
import com.brivivio.zalratra.coredata.model.ToggleStorageKeys
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

internal class ToggleRepositoryImpl(injector: Injector) : ToggleRepository {

    private val storage: Storage<ToggleStorageKeys> = injector.storage()
    private val userSessionRepository: UserSessionRepository =
        (if (UserSessionRepository::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get(UserSessionRepository::class, null, null)

    // Toggles already loaded or stored, keyed by employee id
    private val _tempData: HashMap<String, List<FeatureToggleResponseDto>> = HashMap()

    /**
     * If serialization throws, json becomes null and that null is still passed to the store call.
     * A null toggles argument is cached as an empty list.
     */
    override suspend fun storeToggles(
        employeeId: String,
        toggles: List<FeatureToggleResponseDto>?
    ) {
        val key = ToggleStorageKeyFor.Toggles(employeeId)
        val json = withContext(storage.dispatcher) {
            runCatching {
                // Resolve the generic list type through an anonymous TypeToken subclass
                val type = (object : TypeToken<List<FeatureToggleResponseDto>>() {}.javaClass
                    .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshiAdapter<List<FeatureToggleResponseDto>?>(type).toJson(toggles)
            }.getOrNullWithLog()
        }
        storage.storageHub.store(key.scope, key.name, json, key.storageType)
        // The cache is updated after the write, so later reads for this employee never reach
        // storage. An empty cached list makes every toggle read as disabled.
        _tempData[employeeId] = toggles.orEmpty()
    }

    /**
     * Returns false when there is no session or the session has no employee id.
     */
    override suspend fun isFeatureEnabled(featureToggleType: FeatureToggleType): Boolean {
        val featureToggles = userSessionRepository.getUserSession()
            ?.employeeId
            ?.let { employeeId ->
                _tempData[employeeId]
                    ?: run {
                        val key = ToggleStorageKeyFor.Toggles(employeeId)
                        storage.storageHub.value(key.scope, key.name, key.storageType)
                            ?.takeIf { it.isNotBlank() }
                            ?.let { json ->
                                withContext(storage.dispatcher) {
                                    runCatching {
                                        // Exceptions from parsing are logged here and become null.
                                        // runCatching still catches any Throwable that is not an
                                        // Exception.
                                        try {
                                            // Resolve the generic list type through an anonymous TypeToken subclass
                                            val type = (object : TypeToken<List<FeatureToggleResponseDto>>() {}.javaClass
                                                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                                            moshiAdapter<List<FeatureToggleResponseDto>>(type).fromJson(json)
                                        } catch (e: Exception) {
                                            Logger.error(e, LogCategory.General)
                                            null
                                        }
                                    }.getOrNullWithLog()
                                }
                            }
                            .orEmpty()
                            .also { _tempData[employeeId] = it }
                    }
            }
            ?: return false

        // The value must be exactly true. For example, toggles [{toggleId "a", value false}] with
        // a type whose toggleId is "a" give false. An id that is absent also gives false.
        return featureToggles.firstOrNull { it.toggleId == featureToggleType.toggleId }?.value == true
    }
}
