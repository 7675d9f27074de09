/*
 * Stores a QA flag saying whether test users are available, and forwards refresh-token revocation
 * to the QA API. The flag is read and written as JSON under one storage key. Moshi encoding and
 * decoding run on the storage's dispatcher. A read returns false whenever the stored value is
 * missing, blank or cannot be decoded.
 */
package com.brivivio.zalratra.qadata

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.model.LocalDataStorageKeyFor
import com.brivivio.zalratra.coredata.model.LocalDataStorageKeys
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.moshi.moshiAdapter
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.qadomain.QaRepository
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext

class QaRepositoryImpl(injector: Injector) : QaRepository {

    // Resolves the ApiProvider from the matching injector scope and builds the QA API from its Retrofit instance
    private val qaApi: QaApi =
        (if (ApiProvider::class is UserSessionScope) injector.userSessionScope else injector.globalScope)
            .get<ApiProvider>(ApiProvider::class, null, null)
            .retrofit
            .create(QaApi::class.java)
    private val localDataStorage: Storage<LocalDataStorageKeys> = injector.storage()

    override suspend fun revokeRefreshToken(): Result<Unit> {
        return apiCall { qaApi.revokeRefreshToken() }
    }

    override suspend fun isTestUsersAvailable(): Boolean {
        val storage = localDataStorage
        val key = LocalDataStorageKeyFor.TestUsersAvailable
        // A null or blank stored string returns false at once, without switching to the dispatcher
        // or touching Moshi.
        val json = storage.storageHub.value(key.scope, key.name, key.storageType)
            ?.takeIf { !it.isBlank() }
            ?: return false
        val value = withContext(storage.dispatcher) {
            runCatching {
                try {
                    // The anonymous TypeToken subclass keeps Boolean in its generic superclass, so
                    // its first type argument is the reflective Boolean type the Moshi adapter is
                    // built for.
                    val type = (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                        .first()
                    moshiAdapter<Boolean>(type).fromJson(json)
                } catch (e: Exception) {
                    Logger.error(e, LogCategory.General)
                    null
                }
            }.getOrNullWithLog()
        }
        return value ?: false
    }

    override suspend fun setTestUsersAvailable(available: Boolean) {
        val storage = localDataStorage
        val key = LocalDataStorageKeyFor.TestUsersAvailable
        val hub = storage.storageHub
        val scope = key.scope
        val name = key.name
        // Encoding runs on the storage dispatcher too, so true becomes the JSON text "true", which
        // isTestUsersAvailable decodes back.
        val serialized = withContext(storage.dispatcher) {
            runCatching {
                val type = (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                moshiAdapter<Boolean>(type).toJson(available)
            }.getOrNullWithLog()
        }
        // If encoding failed, serialized is null, and that null is what gets passed to store.
        hub.store(scope, name, serialized, key.storageType)
    }
}
