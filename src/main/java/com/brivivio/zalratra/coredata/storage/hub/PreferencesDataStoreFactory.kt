package com.brivivio.zalratra.coredata.storage.hub

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.ConcurrentHashMap

/**
 * The PreferencesDataStoreFactory class provides a factory for creating DataStore instances
 * with Preferences. Instances of this class can be used to obtain scoped DataStore instances
 * for different file names.
 *
 * @param context The application context used to create the DataStore.
 */
class PreferencesDataStoreFactory(private val context: Context) {

    /**
     * Represents a collection of DataStore instances with Preferences.
     *
     * <p>The keys in the map are strings representing the file names used for each DataStore.
     * The values are instances of the DataStore class.</p>
     */
    private val _dataStores = ConcurrentHashMap<String, DataStore<Preferences>>()
    /**
     * Read-only view backed by the live map, so it also shows instances created after this
     * property is read.
     */
    val dataStores: Map<String, DataStore<Preferences>> = _dataStores

    /**
     * Returns a scoped DataStore instance for a given file name.
     *
     * @param fileName The name of the file needed to create the DataStore instance.
     * @return The scoped DataStore instance, or null if DataStore creation fails.
     */
    fun getScopedDataStore(fileName: String): DataStore<Preferences>? {
        return try {
            // Double-checked lookup. The lock ensures only one DataStore is ever created per file
            // name, because DataStore refuses two active instances for the same file.
            _dataStores[fileName] ?: synchronized(_dataStores) {
                _dataStores[fileName] ?: createDatastore(fileName).also {
                    _dataStores[fileName] = it
                }
            }
        } catch (exception: Throwable) {
            // Any failure, including Errors, returns null instead of propagating. Nothing is
            // cached on failure, so a later call tries again.
            null
        }
    }

    /**
     * Creates a scoped DataStore with Preferences using the specified file name.
     *
     * @param fileName The name of the file for the DataStore.
     * @return The created DataStore instance.
     */
    private fun createDatastore(fileName: String): DataStore<Preferences> {
        // Each wrapper builds a new delegate. Only the map keeps one instance per file name.
        return PreferencesDataStoreWrapper(context, fileName).dataStore
    }

    /**
     * Wrapper class for PreferencesDataStore interface.
     *
     * @param context The application context.
     * @param fileName The name of the datastore file.
     */
    inner class PreferencesDataStoreWrapper(context: Context, fileName: String) {

        /**
         * Represents a reference to a data store that stores preferences.
         */
        val dataStore: DataStore<Preferences> = preferencesDataStore(
            name = fileName,
        ).getValue(context, ::dataStore)
    }
}
