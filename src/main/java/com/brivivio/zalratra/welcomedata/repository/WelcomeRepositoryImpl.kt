package com.brivivio.zalratra.welcomedata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.welcomedata.model.WelcomeStorageKeyFor
import com.brivivio.zalratra.welcomedata.model.WelcomeStorageKeys
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.serialization.serializer

/**
 * Keeps a persisted welcome-screen flag and an in-memory fallback, and only writes the flag to
 * storage when the caller doesn't want the screen shown again.
 */
class WelcomeRepositoryImpl(
    private val storage: Storage<WelcomeStorageKeys>,
) : WelcomeRepository {

    /**
     * Starts false and only ever becomes true; it is read only while nothing is persisted.
     */
    private val hasShownWelcomeScreenLocalSource = MutableStateFlow(false)

    // Persisted value, deserialized from its JSON form; null when nothing is stored
    private val hasShownWelcomeScreenPersistentSource: Flow<Boolean?> = WelcomeStorageKeyFor.WelcomeScreenShown.let { key ->
        storage.storageHub.flow(key.scope, key.name, key.storageType).map { stored ->
            stored?.let { json ->
                withContext(storage.defaultDispatcher) {
                    // Decoding runs on the storage's default dispatcher, and runCatching captures
                    // its exceptions instead of letting them reach the flow.
                    runCatching {
                        // Uses kotlinx serialization when the type supports it, and otherwise
                        // falls back to a Moshi adapter.
                        if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
                            KotlinxSerializerFactory.json.decodeFromString(serializer<Boolean?>(), json)
                        } else {
                            // The anonymous TypeToken subclass keeps Boolean as its superclass
                            // type argument, so the first argument gives Moshi the reflected type.
                            val type = (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                            moshiAdapter<Boolean>(type).fromJson(json)
                        }
                    }.getOrNullWithLog()
                }
            }
        }
    }

    /**
     * transformLatest restarts on each persisted emission. Example: with nothing stored, the
     * stored value is null and the flow mirrors the local flag, emitting false and then true after
     * markWelcomeScreenShown(true); once true is stored, that value alone is emitted.
     */
    override fun hasShownWelcomeScreenFlow(): Flow<Boolean> = hasShownWelcomeScreenPersistentSource.transformLatest {
        emitAll(
            it?.let { flowOf(it) } ?: hasShownWelcomeScreenLocalSource,
        )
    }

    override suspend fun markWelcomeScreenShown(showNextTime: Boolean) {
        if (!showNextTime) { // in case we are skipping to store it in the persistent storage we mark it as shown in memory since its gonna be showed once on the next app open anyways
            val key = WelcomeStorageKeyFor.WelcomeScreenShown
            // Uses the same kotlinx-or-Moshi choice as the read path, so the stored JSON decodes
            // there.
            val serialized = withContext(storage.defaultDispatcher) {
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
                        val json = KotlinxSerializerFactory.json
                        json.encodeToString(json.serializersModule.serializer<Boolean?>(), true)
                    } else {
                        val type = (object : TypeToken<Boolean>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        moshiAdapter<Boolean>(type).toJson(true)
                    }
                }.getOrNullWithLog()
            }
            storage.storageHub.store(key.scope, key.name, serialized, key.storageType)
        }
        // Runs in both branches, so subscribers reading the in-memory fallback see true right
        // away.
        hasShownWelcomeScreenLocalSource.update { true }
    }
}
