/*
 * Fetches common settings from the remote API and caches them as a JSON string in key-value
 * storage, serving the cached copy when allowed. getSettings runs under a mutex and writes
 * successful API results through storeSettings. storeSettings and getStoredSettings share one
 * storage key and the same codec choice: kotlinx serialization when the type is serializable
 * throughout, otherwise a Moshi adapter. Both run the codec on the storage's default dispatcher,
 * and codec failures are logged and become null.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.CommonSettingsStorageKeys
import com.brivivio.zalratra.coredata.model.CommonSettingsStorageKeysFor
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDto
import com.brivivio.zalratra.coredata.remote.CommonApi
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable

class CommonSettingsRepositoryImpl(
    private val commonApi: CommonApi,
    private val commonSettingsStorage: Storage<CommonSettingsStorageKeys>
) : CommonSettingsRepository {

    /**
     * Serializes whole getSettings calls, so a caller waiting on the lock can find the settings
     * that the previous caller just stored.
     */
    private val refreshMutex = Mutex()

    override suspend fun getSettings(forceRefresh: Boolean, isMockedDataEnabled: Boolean): Result<CommonSettingsDto> {
        refreshMutex.withLock {
            // Stored settings are used unless a real (non-mocked) refresh is forced
            if (!(forceRefresh && !isMockedDataEnabled)) {
                // This return leaves getSettings from inside withLock, and the mutex is still
                // released.
                getStoredSettings()?.let { return Result.success(it) }
            }
            // The API is reached when a non-mocked refresh is forced or when nothing decodable is
            // stored; only a success with a value gets stored.
            return apiCall { commonApi.getSettings() }.also {
                it.getOrNull()?.let { data ->
                    storeSettings(data)
                }
            }
        }
    }

    override suspend fun storeSettings(commonSettingsDto: CommonSettingsDto) {
        val key = CommonSettingsStorageKeysFor.CommonSettings
        val storageHub = commonSettingsStorage.storageHub
        val scope = key.scope
        val name = key.name
        // If encoding throws, json becomes null and that null is still handed to store.
        val json = withContext(commonSettingsStorage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<CommonSettingsDto?>())) {
                    KotlinxSerializerFactory.json.encodeToString(
                        CommonSettingsDto.serializer().nullable,
                        commonSettingsDto
                    )
                } else {
                    // Reads the type argument of an anonymous TypeToken subclass so Moshi receives
                    // the full generic Type.
                    val type = (object : TypeToken<CommonSettingsDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<CommonSettingsDto>(type).toJson(commonSettingsDto)!!
                }
            }.getOrNullWithLog()
        }
        storageHub.store(scope, name, json, key.storageType)
    }

    override suspend fun getStoredSettings(): CommonSettingsDto? {
        val key = CommonSettingsStorageKeysFor.CommonSettings
        val stored = commonSettingsStorage.storageHub.value(key.scope, key.name, key.storageType)
        // A missing or blank value returns null without decoding, so getSettings then calls the
        // API.
        val json = stored?.takeIf { !it.isBlank() } ?: return null
        return withContext(commonSettingsStorage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<CommonSettingsDto?>())) {
                    KotlinxSerializerFactory.json.decodeFromString(
                        CommonSettingsDto.serializer().nullable,
                        json
                    )
                } else {
                    val type = (object : TypeToken<CommonSettingsDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    // fromJson may yield null; a parse error is logged and also gives null.
                    moshiAdapter<CommonSettingsDto>(type).fromJson(json)
                }
            }.getOrNullWithLog()
        }
    }
}
