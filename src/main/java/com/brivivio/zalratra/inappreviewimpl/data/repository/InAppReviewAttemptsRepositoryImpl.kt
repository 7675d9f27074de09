/*
 * Keeps a single InAppReviewAttemptsData record as a JSON string under one storage key.
 * getInAppReviewAttempts reads and decodes it, and updateData reads it, applies a copy lambda and
 * writes the result back. The public methods each change only their own fields through updateData.
 * Encoding and decoding run on the storage's default dispatcher and use kotlinx.serialization when
 * the type is serializable all the way down, or a Moshi adapter otherwise.
 */
package com.brivivio.zalratra.inappreviewimpl.data.repository

import com.brivivio.zalratra.base.APP_VERSION
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewAttemptsData
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewAttemptsStorageKeys
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewDatesStorageKeyFor
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewUserResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

class InAppReviewAttemptsRepositoryImpl(
    private val storage: Storage<InAppReviewAttemptsStorageKeys>,
    private val timeProvider: TimeProvider
) : InAppReviewAttemptsRepository {

    override suspend fun setFirstLaunchTimestamp(timestamp: Long) {
        // Only firstLaunchTimeStamp changes; the attempt fields stay as stored.
        updateData { copy(firstLaunchTimeStamp = timestamp) }
    }

    /**
     * Each call stamps the current time from timeProvider and APP_VERSION, and adds one to the
     * stored count: a count of 2 becomes 3.
     */
    override suspend fun markReviewAsked(response: InAppReviewUserResponse) {
        updateData {
            copy(
                lastReviewTimeStamp = timeProvider.now(),
                lastReviewAppVersion = APP_VERSION,
                reviewAttemptsCount = reviewAttemptsCount + 1,
                userResponse = response,
            )
        }
    }

    override suspend fun getInAppReviewAttempts(): InAppReviewAttemptsData {
        val key = InAppReviewDatesStorageKeyFor.LaunchAndReviewAttempts
        // A null result means nothing has been stored yet, so decoding is skipped and the defaults
        // are returned.
        val stored = storage.storageHub.value(key.scope, key.name, key.storageType)
        // Blank or unparsable stored values fall back to the default data
        val data = stored?.takeIf { it.isNotBlank() }?.let { json ->
            withContext(storage.defaultDispatcher) {
                runCatching {
                    // The same check on the nullable type runs in updateData, so the format that
                    // is read always matches the format that was written.
                    if (isKotlinXSerializableRecursive(typeOf<InAppReviewAttemptsData?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(serializer<InAppReviewAttemptsData?>(), json)
                    } else {
                        // The anonymous TypeToken subclass records InAppReviewAttemptsData as its
                        // generic supertype argument, which gives the reflective Type that the
                        // Moshi adapter is built for.
                        val type = (object : TypeToken<InAppReviewAttemptsData>() {}
                            .javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        moshiAdapter<InAppReviewAttemptsData>(type).fromJson(json)
                    }
                }.getOrNullWithLog()
            }
        }
        return data ?: InAppReviewAttemptsData()
    }

    override suspend fun resetReviewCounter() {
        // Only the attempt fields are cleared; firstLaunchTimeStamp and userResponse are kept.
        updateData { copy(lastReviewTimeStamp = null, lastReviewAppVersion = null, reviewAttemptsCount = 0) }
    }

    /**
     * Every update starts from the latest stored record, or from the defaults, and runs the lambda
     * with that record as its receiver so it can call copy directly.
     */
    private suspend fun updateData(update: InAppReviewAttemptsData.() -> InAppReviewAttemptsData) {
        getInAppReviewAttempts().update()
            .also { data ->
                val key = InAppReviewDatesStorageKeyFor.LaunchAndReviewAttempts
                val hub = storage.storageHub
                val scope = key.scope
                val name = key.name
                val serialized = withContext(storage.defaultDispatcher) {
                    // If encoding throws, getOrNullWithLog logs the error and returns null, and
                    // that null is what gets passed to store.
                    runCatching {
                        if (isKotlinXSerializableRecursive(typeOf<InAppReviewAttemptsData?>())) {
                            val json = KotlinxSerializerFactory.json
                            json.encodeToString(json.serializersModule.serializer<InAppReviewAttemptsData?>(), data)
                        } else {
                            val type = (object : TypeToken<InAppReviewAttemptsData>() {}
                                .javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                            moshiAdapter<InAppReviewAttemptsData>(type).toJson(data)
                        }
                    }.getOrNullWithLog()
                }
                hub.store(scope, name, serialized, key.storageType)
            }
    }
}
