/*
 * Keeps a QA flag saying whether test users are available, and forwards refresh-token revocation
 * to the QA API. The flag is read and written through the storage hub under the TestUsersAvailable
 * key's scope, name and storage type, held as a JSON string. Encoding and decoding run on the
 * storage's default dispatcher. They use kotlinx.serialization when the type qualifies and Moshi
 * otherwise. Any failure there is logged and turned into null instead of being thrown.
 */
package com.brivivio.zalratra.qaimpl.data

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.LocalDataStorageKeyFor
import com.brivivio.zalratra.coredata.model.LocalDataStorageKeys
import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.qaimpl.data.remote.QaApi
import com.brivivio.zalratra.qaimpl.domain.QaRepository
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlin.reflect.typeOf

class QaRepositoryImpl(
    private val qaApi: QaApi,
    private val localDataStorage: Storage<LocalDataStorageKeys>,
) : QaRepository {

    /**
     * The request body carries only the token, and apiCall wraps the outcome into the returned
     * Result.
     */
    override suspend fun revokeRefreshToken(refreshToken: String): Result<Unit> =
        apiCall { qaApi.revokeRefreshToken(RefreshTokenRequest(refreshToken)) }

    override suspend fun isTestUsersAvailable(): Boolean {
        val key = LocalDataStorageKeyFor.TestUsersAvailable
        // A null here means nothing is stored for the key, so decoding is skipped entirely.
        val stored = localDataStorage.storageHub.value(key.scope, key.name, key.storageType)
        // Blank stored values are treated as missing
        val available: Boolean? = stored?.takeIf { it.isNotBlank() }?.let { text ->
            withContext(localDataStorage.defaultDispatcher) {
                runCatching {
                    // This check runs on every read. When it passes, the text is decoded as a
                    // nullable Boolean, so "true" gives true and "null" gives null.
                    if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, text)
                    } else {
                        // Falls back to Moshi with the generic type captured by a TypeToken
                        val type = (object : TypeToken<Boolean?>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()!!
                        moshiAdapter<Boolean?>(type).fromJson(text)
                    }
                }.getOrNullWithLog()
            }
        }
        // A missing, blank, undecodable or JSON null value all read as false.
        return available ?: false
    }

    override suspend fun setTestUsersAvailable(available: Boolean) {
        // Widened to nullable so the write uses the same Boolean? serializers as the read path.
        val value: Boolean? = available
        val key = LocalDataStorageKeyFor.TestUsersAvailable
        val hub = localDataStorage.storageHub
        val scope = key.scope
        val name = key.name
        val serialized: String? = withContext(localDataStorage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString<Boolean?>(value)
                } else {
                    // Falls back to Moshi with the generic type captured by a TypeToken
                    val type = (object : TypeToken<Boolean?>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()!!
                    moshiAdapter<Boolean?>(type).toJson(value)!!
                }
            }.getOrNullWithLog()
        }
        // If encoding failed, serialized is null, and that null is still passed to store.
        hub.store(scope, name, serialized, key.storageType)
    }

}
