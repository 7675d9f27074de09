/*
 * Decides how the screen is being entered by comparing a stored "shown" version with the app's
 * current version string. getEntryMode reads the raw value under one storage key and decodes it
 * from JSON. setScreenShown encodes the current version the same way and writes it under that same
 * key. Both methods must keep the key and the encoding in step, or a stored value would never
 * equal the current version and every entry would count as an update.
 */
package com.brivivio.zalratra.airbaseimpl.data

import com.brivivio.zalratra.airbaseimpl.data.storage.ObdaviaVersionStorageKey
import com.brivivio.zalratra.airbaseimpl.data.storage.ObdaviaVersionStorageKeys
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEntryMode
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEntryModeRepository
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal class ObdaviaEntryModeRepositoryImpl(
    private val obdaviaVersionStorage: Storage<ObdaviaVersionStorageKeys>
) : ObdaviaEntryModeRepository {

    override suspend fun getEntryMode(): ObdaviaEntryMode {
        val storage = obdaviaVersionStorage
        val key = ObdaviaVersionStorageKey.ObdaviaShownVersion
        // Reads straight from the storage hub using the key's scope, name and storage type, and
        // yields null when nothing has been stored yet.
        val storedValue = storage.storageHub.value(key.scope, key.name, key.storageType)

        // Blank stored values are treated as missing; otherwise the stored JSON is decoded off the caller's thread
        val obdaviaShownVersion = storedValue
            ?.takeIf { !it.isBlank() }
            ?.let { json ->
                withContext(storage.defaultDispatcher) {
                    // A decoding failure is logged and becomes null, so a corrupt value is treated
                    // like a missing one (FirstTime) instead of throwing.
                    runCatching {
                        // Uses kotlinx serialization when String? supports it and otherwise falls
                        // back to Moshi. For example, the stored text "\"1.2\"" decodes to 1.2.
                        if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                            KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, json)
                        } else {
                            // The anonymous TypeToken subclass keeps String as its generic
                            // argument, which is read back through reflection to build the Moshi
                            // adapter.
                            val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments
                                .first()
                            moshiAdapter<String>(type).fromJson(json)
                        }
                    }.getOrNullWithLog()
                }
            }

        // Null covers absent, blank and undecodable values; any stored version other than
        // currentObdaviaVersion, such as an older one, means AfterUpdate.
        return if (obdaviaShownVersion == null) {
            ObdaviaEntryMode.FirstTime
        } else if (obdaviaShownVersion != getCurrentObdaviaVersion()) {
            ObdaviaEntryMode.AfterUpdate
        } else {
            ObdaviaEntryMode.Normal
        }
    }

    /**
     * Records currentObdaviaVersion so a later getEntryMode returns Normal until that version
     * changes.
     */
    override suspend fun setScreenShown() {
        val storage = obdaviaVersionStorage
        val version = getCurrentObdaviaVersion()
        val key = ObdaviaVersionStorageKey.ObdaviaShownVersion
        val hub = storage.storageHub
        val scope = key.scope
        val name = key.name

        val serializedVersion = withContext(storage.defaultDispatcher) {
            // If encoding fails, the error is logged and serializedVersion becomes null, which is
            // still passed to store.
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                    KotlinxSerializerFactory.json.encodeToString(String.serializer().nullable, version)
                } else {
                    val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                        .first()
                    val json: String = moshiAdapter<String>(type).toJson(version)
                    json
                }
            }.getOrNullWithLog()
        }

        // Writes under the same scope, name and storage type that getEntryMode reads.
        hub.store(scope, name, serializedVersion, key.storageType)
    }
}

/**
 * The comparison uses exact string equality, so any different stored value, whether older or
 * newer, yields AfterUpdate.
 */
fun getCurrentObdaviaVersion(): String = "26.3.4283.550d0799"
