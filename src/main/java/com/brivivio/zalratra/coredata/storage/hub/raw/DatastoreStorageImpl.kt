/*
 * Stores and reads string values in a preferences data store picked by a file name that the
 * subclass derives from the scope. Writes use only the first file name emitted. Reads follow the
 * file name as it changes. When the factory returns no data store, writes are skipped and reads
 * yield null.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.brivivio.zalratra.coredata.storage.hub.PreferencesDataStoreFactory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal abstract class DatastoreStorageImpl(
    private val dataStoreFactory: PreferencesDataStoreFactory,
) : RawStorage {

    /**
     * Called again on every store, value and flow call, so each call resolves the file name
     * itself.
     */
    abstract fun createFileName(scope: String): Flow<String>

    override fun isFallbackSecureStorageActive(): Boolean = super.isFallbackSecureStorageActive()

    override suspend fun store(scope: String, key: String, value: String?) {
        val fileName = createFileName(scope).first()

        // A null value is written as an empty string, so a later read returns "" rather than null.
        dataStoreFactory.getScopedDataStore(fileName)?.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value ?: ""
        }
    }

    override suspend fun value(scope: String, key: String): String? {
        // Takes only the current value; a missing key or a missing data store both give null.
        return flow(scope, key).firstOrNull()
    }

    // Follows the latest file name for the scope; emits null when no data store is available.
    override fun flow(scope: String, key: String): Flow<String?> =
        createFileName(scope).transformLatest { fileName ->
            dataStoreFactory.getScopedDataStore(fileName)?.data?.map { preferences ->
                preferences[stringPreferencesKey(key)]
            }?.let {
                // Keeps collecting this store's data until a newer file name arrives and
                // transformLatest cancels it.
                emitAll(it)
            } ?: emitAll(flowOf(null))
        }
}
