/*
 * Stores signatures and caches the signature agreement in a keyed Storage, and calls SignatureApi
 * only when the cache cannot answer. Each signature is written under its own key and read back as
 * a Flow that deserializes every emitted JSON string. A read of the agreement tries the cache
 * first; a missing or stale entry falls through to the API, and the answer is written back with
 * the current time. Accepting the agreement writes the server's response into that same cache
 * entry. The private serialize and deserialize helpers pick kotlinx.serialization or Moshi for
 * each type and run on the storage's default dispatcher.
 */
package com.brivivio.zalratra.signatureimpl.data.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.signatureimpl.data.dto.SignatureAgreementDto
import com.brivivio.zalratra.signatureimpl.data.remote.SignatureApi
import com.brivivio.zalratra.signatureimpl.data.storage.SignatureAgreementData
import com.brivivio.zalratra.signatureimpl.data.storage.SignatureData
import com.brivivio.zalratra.signatureimpl.data.storage.SignatureStorageKeyFor
import com.brivivio.zalratra.signatureimpl.data.storage.SignatureStorageKeys
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

/**
 * A cached agreement counts as fresh for one day after its lastFetchTimestamp, as checked in
 * getSignatureAgreementFromCache.
 */
private val signatureAgreementValidity = 1.toDuration(DurationUnit.DAYS)

internal class SignatureRepositoryImpl(
    private val signatureApi: SignatureApi,
    private val signatureStorage: Storage<SignatureStorageKeys>,
    private val timeProvider: TimeProvider,
) : SignatureRepository {
    /**
     * Get saved signature as it is stored.
     * @param uniqueKey - unique identifier for accessing the stored signature, so that
     * several signatures can be stored at the same time.
     *
     * @return - Flow<Base64Signature?>
     */
    override fun getSavedSignature(
        uniqueKey: String
    ): Flow<Base64Signature?> {
        val storage = signatureStorage
        val key = SignatureStorageKeyFor.SignatureStorageData(uniqueKey)
        // Each change to the stored JSON for this key yields one emission. A null JSON maps to
        // null, and a value that fails to deserialize also becomes null instead of ending the
        // flow.
        return storage.storageHub.flow(key.scope, key.name, key.storageType)
            .map { json ->
                json?.let {
                    withContext(storage.defaultDispatcher) { it.deserialize<Base64Signature>() }
                }
            }
    }

    override suspend fun saveSignature(signatureData: SignatureData) {
        val storage = signatureStorage
        val signature = signatureData.signature
        val key = SignatureStorageKeyFor.SignatureStorageData(signatureData.uniqueKey)
        // serialize returns null when it fails, and that null is what gets passed to store.
        val json = withContext(storage.defaultDispatcher) { signature.serialize() }
        storage.storageHub.store(key.scope, key.name, json, key.storageType)
    }

    // A fresh cached entry is returned as a success with no network call. Otherwise the request
    // runs inside apiCall, and its DTO is cached through also before it is returned.
    override suspend fun getSignatureAgreement(): Result<SignatureAgreementDto> =
        getSignatureAgreementFromCache()
            ?.toSuccessResult()
            ?: apiCall {
                signatureApi.getSignatureAgreement()
                    .signatureAgreementDto
                    .also { saveToCache(it) }
            }

    override suspend fun acceptSignatureAgreement(): Result<Unit> =
        apiCall {
            // Caching the server's response here resets lastFetchTimestamp, so the next
            // getSignatureAgreement calls within a day read the returned state from the cache.
            saveToCache(
                signatureApi.acceptSignatureAgreement()
                    .signatureAgreementDto
            )
        }.logApiError(
            "Failed to accept E-Sign agreement",
            "acceptSignatureAgreement"
        )

    // Returns null, which forces a fetch, when nothing is stored, the stored string is blank,
    // deserialization fails, or the entry has expired.
    private suspend fun getSignatureAgreementFromCache(): SignatureAgreementDto? {
        val storage = signatureStorage
        val key = SignatureStorageKeyFor.SignatureAgreement
        return storage.storageHub.value(key.scope, key.name, key.storageType)
            ?.takeIf { it.isNotBlank() }
            ?.let {
                withContext(storage.defaultDispatcher) { it.deserialize<SignatureAgreementData>() }
            }
            ?.takeIf {
                // The cached value is valid until the validity period since the last fetch has passed
                val isValid = it.lastFetchTimestamp
                    .plus(signatureAgreementValidity) > timeProvider.instant

                // The comparison is strictly greater than. An entry fetched at 10:00 is used until
                // just before 10:00 the next day and is refetched at exactly 10:00.
                return@takeIf isValid
            }
            ?.let { SignatureAgreementDto(isAccepted = it.isAccepted, agreementText = it.agreementText) }
    }

    // The entry is stamped with the local current time, so freshness is measured from when this
    // device stored it.
    private suspend fun saveToCache(dto: SignatureAgreementDto) {
        val data =
            SignatureAgreementData(
                lastFetchTimestamp = timeProvider.instant,
                agreementText = dto.agreementText,
                isAccepted = dto.isAccepted
            )

        val storage = signatureStorage
        val key = SignatureStorageKeyFor.SignatureAgreement
        val json = withContext(storage.defaultDispatcher) { data.serialize() }
        storage.storageHub.store(key.scope, key.name, json, key.storageType)
    }

    // Wraps a cached DTO so that both branches of getSignatureAgreement produce the same Result
    // type.
    private fun SignatureAgreementDto.toSuccessResult(): Result<SignatureAgreementDto> = Result.success(this)

    /**
     * Used to log api error when using Result type
     */
    private fun <T> Result<T>.logApiError(
        humanReadableMessage: String,
        functionCallName: String
    ) = also { result ->
        exceptionOrNull()?.let { error ->
            Logger.error(
                "$humanReadableMessage: SignatureRepositoryImpl#$functionCallName: $error",
                LogCategory.General
            )
        }
    }

    /**
     * Serializes the value to JSON with kotlinx.serialization when the type supports it, otherwise with Moshi.
     * Returns null when serialization fails.
     */
    private inline fun <reified T> T.serialize(): String? =
        runCatching {
            if (isKotlinXSerializableRecursive(typeOf<T?>())) {
                val json = KotlinxSerializerFactory.json
                json.encodeToString(json.serializersModule.serializer<T?>(), this)
            } else {
                // The anonymous TypeToken subclass records T as the argument of its generic
                // superclass. This gives Moshi the full Java Type, including generic parameters
                // that a plain class reference would lose.
                val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                // toJson can return null. The !! turns that null into an exception that
                // runCatching catches, so the caller gets null.
                moshiAdapter<T>(type).toJson(this)!!
            }
        }.getOrNullWithLog()

    /**
     * Deserializes the JSON string with kotlinx.serialization when the type supports it, otherwise with Moshi.
     * Returns null when deserialization fails.
     */
    private inline fun <reified T> String.deserialize(): T? =
        runCatching {
            if (isKotlinXSerializableRecursive(typeOf<T?>())) {
                KotlinxSerializerFactory.json.decodeFromString(serializer<T?>(), this)
            } else {
                val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                // fromJson may itself return null, and that null passes through as the result.
                moshiAdapter<T>(type).fromJson(this)
            }
        }.getOrNullWithLog()
}
