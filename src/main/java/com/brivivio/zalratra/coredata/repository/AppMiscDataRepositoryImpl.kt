/*
 * Provides the app's misc data with a read-through cache. getMiscData reads a JSON string from
 * storage under fixed scope, name and storage-type keys and decodes it with Moshi on the storage
 * dispatcher. If that yields a value it is returned; otherwise the remote API is called. A
 * successful response is encoded back to JSON and stored under the same keys before the network
 * result is returned. The Retrofit service and the storage are resolved once from the injector at
 * construction.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.model.AppMiscDataDto
import com.brivivio.zalratra.coredata.model.AppMiscDataStorageKey
import com.brivivio.zalratra.coredata.model.AppMiscDataStorageKeys
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.remote.AppMiscDataApi
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext

internal class AppMiscDataRepositoryImpl(
    injector: Injector
) : AppMiscDataRepository {
    /**
     * Resolves ApiProvider from the user-session or the global scope, depending on the check, and
     * builds the Retrofit service from its instance.
     */
    private val appMiscDataApi: AppMiscDataApi =
        (if (ApiProvider::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<ApiProvider>(ApiProvider::class, null, null)
            .retrofit
            .create(AppMiscDataApi::class.java)

    private val storage: Storage<AppMiscDataStorageKeys> = injector.storage()

    // Serves the cached data when present, otherwise fetches it and caches the result.
    override suspend fun getMiscData(): Result<AppMiscDataDto> {
        val cachedJson = storage.storageHub.value(
            AppMiscDataStorageKey.scope,
            AppMiscDataStorageKey.name,
            AppMiscDataStorageKey.storageType
        )
        // A null or blank cached string skips decoding, so the method goes on to the network
        // fetch.
        val cachedMiscData = cachedJson?.takeIf { !it.isBlank() }?.let { json ->
            withContext(storage.dispatcher) {
                runCatching {
                    try {
                        // The anonymous TypeToken subclass keeps its generic argument, so the
                        // first actual type argument is the reflected AppMiscDataDto type that
                        // Moshi needs.
                        val type = (object : TypeToken<AppMiscDataDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        moshiAdapter<AppMiscDataDto>(type).fromJson(json)
                    } catch (e: Exception) {
                        Logger.error(e, LogCategory.General)
                        null
                    }
                }.getOrNullWithLog()
            }
        }
        if (cachedMiscData != null) {
            return Result.success(cachedMiscData)
        }

        val miscData = apiCall {
            appMiscDataApi.getMiscData()
        }

        // Only successful responses are cached. A failed result is returned without touching
        // storage.
        if (miscData.isSuccess) {
            val value = miscData.getOrThrow()
            val storageHub = storage.storageHub
            val scope = AppMiscDataStorageKey.scope
            val name = AppMiscDataStorageKey.name
            val json = withContext(storage.dispatcher) {
                runCatching {
                    val type = (object : TypeToken<AppMiscDataDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<AppMiscDataDto>(type).toJson(value)
                }.getOrNullWithLog()
            }
            storageHub.store(scope, name, json, AppMiscDataStorageKey.storageType)
        }

        // Returns the network result even if encoding or storing the value fails.
        return miscData
    }
}
