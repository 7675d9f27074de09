/*
 * Joins a stream of welcome topics with the stored signed file URLs, so that a topic with a
 * picture key gets its URL attached. flatMapLatest cancels the inner storage subscription whenever
 * a new topic arrives, so URLs are applied only to the latest topic. Null topics and topics
 * without a picture key pass through as a single emission. The stored URL data is raw JSON, which
 * the private helper decodes with the same kotlinx-or-Moshi choice as the other deserializers.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeysFor
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Emits the welcome topic as is when it has no picture, otherwise combines it with the stored signed file URLs.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<WelcomeTopicData?>.flatMapWelcomeTopic(
    fileSignedUrlsStorage: Storage<FileSignedUrlsStorageKeys>
): Flow<WelcomeTopicData?> =
    flatMapLatest { data ->
        if (data?.pictureFileKey == null) {
            flowOf(data)
        } else {
            val key: StorageKey<FileSignedUrlsStorageKeys, OnboardingFilesData> =
                FileSignedUrlsStorageKeysFor.FileSignedUrls
            // Subscribes to the raw stored string for that key, and every value it emits re-emits
            // the topic. A missing value reaches withPictureFileUrl as null.
            fileSignedUrlsStorage.storageHub.flow(key.scope, key.name, key.storageType)
                .map { value ->
                    value?.let {
                        // Decoding runs on the storage's default dispatcher, not in the
                        // collector's context.
                        withContext(fileSignedUrlsStorage.defaultDispatcher) { it.deserializeOnboardingFiles() }
                    }
                }
                .map { filesData -> data.withPictureFileUrl(filesData) }
        }
    }

private fun String.deserializeOnboardingFiles(): OnboardingFilesData? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<OnboardingFilesData?>())) {
            KotlinxSerializerFactory.json.decodeFromString(
                kotlinx.serialization.serializer(typeOf<OnboardingFilesData?>()),
                this
            ) as OnboardingFilesData?
        } else {
            // The anonymous TypeToken subclass yields the OnboardingFilesData Type through its
            // generic superclass.
            val typeToken = object : TypeToken<OnboardingFilesData>() {}
            val type = (typeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<OnboardingFilesData>(type).fromJson(this) as OnboardingFilesData?
        }
    }.getOrNullWithLog()
