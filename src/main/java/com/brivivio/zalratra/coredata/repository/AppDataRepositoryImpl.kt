/*
 * Keeps the last known app version code in a storage hub as a JSON string. Reading fetches the raw
 * string, returns null when it is missing or blank, and decodes it on the storage's default
 * dispatcher. Writing encodes on that dispatcher and then hands the string to the hub. Both
 * directions use kotlinx serialization when the nullable Int type qualifies, otherwise Moshi. Each
 * codec call is wrapped in runCatching and passed to getOrNullWithLog.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.AppDataStorageKeyFor
import com.brivivio.zalratra.coredata.model.AppDataStorageKeys
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

class AppDataRepositoryImpl(private val storage: Storage<AppDataStorageKeys>) : AppDataRepository {

    override suspend fun getLastKnownAppVersionCode(): Int? {
        val key = AppDataStorageKeyFor.LastKnownAppVersionCode
        // Missing or blank stored values count as absent
        val stored = storage.storageHub.value(key.scope, key.name, key.storageType)
            ?.takeIf { it.isNotBlank() }
            ?: return null
        return withContext(storage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<Int?>())) {
                    // The nullable serializer lets a stored JSON null decode to null instead of
                    // failing.
                    KotlinxSerializerFactory.json.decodeFromString(Int.serializer().nullable, stored)
                } else {
                    // Falls back to Moshi, resolving the type from a type token
                    val genericSuperclass = (object : TypeToken<Int>() {}).javaClass.genericSuperclass
                        as ParameterizedType
                    // The anonymous TypeToken subclass records its type argument in its generic
                    // superclass, so the Int type survives erasure and first() returns it.
                    val type = genericSuperclass.actualTypeArguments.first()
                    moshiAdapter<Int>(type).fromJson(stored)
                }
            }.getOrNullWithLog()
        }
    }

    override suspend fun setLastKnownAppVersionCode(appVersionCode: Int) {
        val key = AppDataStorageKeyFor.LastKnownAppVersionCode
        val hub = storage.storageHub
        val scope = key.scope
        val name = key.name
        // Widening to Int? matches the nullable serializer and the adapter's parameter type.
        val value: Int? = appVersionCode
        // Only the encoding runs on defaultDispatcher. The store call below runs back in the
        // caller's context once encoding finishes.
        val serialized = withContext(storage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<Int?>())) {
                    KotlinxSerializerFactory.json.encodeToString(Int.serializer().nullable, value)
                } else {
                    // Falls back to Moshi, resolving the type from a type token
                    val genericSuperclass = (object : TypeToken<Int>() {}).javaClass.genericSuperclass
                        as ParameterizedType
                    val type = genericSuperclass.actualTypeArguments.first()
                    moshiAdapter<Int>(type).toJson(value)
                }
            }.getOrNullWithLog()
        }
        hub.store(scope, name, serialized, key.storageType)
    }
}
