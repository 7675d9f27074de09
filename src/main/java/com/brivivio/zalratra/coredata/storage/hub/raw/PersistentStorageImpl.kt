/*
 * Derives per-user DataStore file names by reading the stored user session JSON from secure
 * storage, decoding it and prefixing each scope with the session's employeeId. Because the name is
 * a Flow built on the secure-storage flow, the file name follows changes to the stored session.
 * Erasing deliberately does nothing but log, so values outlive logout.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.CoreStorageKeyFor
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.hub.PreferencesDataStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Persistent storage, tied to a UserSession, values stored in this storage will be persisted even
 * after user is logged out
 */
internal class PersistentStorageImpl(
    dataStoreFactory: PreferencesDataStoreFactory,
    private val secureStorageImpl: SecureStorageImpl
) : DatastoreStorageImpl(dataStoreFactory) {

    override fun createFileName(scope: String): Flow<String> {
        // For example, employeeId "42" and scope "prefs" give "42_prefs", while a missing session
        // gives "unknown_prefs".
        return getUserId().map { "${it}_$scope" }
    }

    private fun getUserId(): Flow<String?> {
        return secureStorageImpl.flow(CoreStorageKeyFor.UserSession.scope, CoreStorageKeyFor.UserSession.name)
            .map { jsonString ->
                val userSession: UserSessionEntity? = if (jsonString != null) {
                    val level = LogLevel.Error
                    try {
                        // kotlinx.serialization is used when the type and its nested types
                        // qualify; otherwise Moshi decodes it, using the Type captured by an
                        // anonymous TypeToken subclass.
                        if (isKotlinXSerializableRecursive(typeOf<UserSessionEntity>())) {
                            KotlinxSerializerFactory.json.decodeFromString<UserSessionEntity>(jsonString)
                        } else {
                            // Resolve the generic type argument captured by the TypeToken subclass
                            val genericSuperclass = object : TypeToken<UserSessionEntity>() {}
                                .javaClass.genericSuperclass as ParameterizedType
                            val type = genericSuperclass.actualTypeArguments.first()!!
                            moshiAdapter<UserSessionEntity>(type).fromJson(jsonString)
                        }
                    } catch (e: Exception) {
                        if (level == LogLevel.Error) {
                            Logger.error(e, LogCategory.General)
                        } else {
                            Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
                        }
                        // Any decoding exception is logged and turned into null, so the flow keeps
                        // emitting instead of failing.
                        null
                    }
                } else {
                    null
                }
                // A missing or undecodable session yields the "unknown" prefix, so all such cases
                // share one set of files.
                userSession?.employeeId ?: "unknown"
            }
    }

    /**
     * Do not erase anything from persistent storage, we want to keep values in this storage
     */
    override suspend fun erase() {
        // Nothing is removed, so per-user files stay on disk for a later session with the same id.
        Logger.warning(
            "Do not erase anything from Persistent storage, we want to keep values in this storage, PersistentStorageImpl#erase",
            LogCategory.Storage
        )
    }
}
