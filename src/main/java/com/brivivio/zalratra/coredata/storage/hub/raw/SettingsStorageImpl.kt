/*
 * Keeps settings in preference DataStores from the shared factory and names each scope's store by
 * prefixing the scope with namePrefix, so prefix "app_" and scope "user" give "app_user". Erasing
 * first clears the matching open stores and then deletes the matching files on disk.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.brivivio.zalratra.coredata.storage.hub.PreferencesDataStoreFactory
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class SettingsStorageImpl(
    private val context: Context,
    private val dataStoreFactory: PreferencesDataStoreFactory,
    private val namePrefix: String
) : DatastoreStorageImpl(dataStoreFactory) {

    override fun createFileName(scope: String): Flow<String> = flowOf("$namePrefix$scope")

    /**
     * This prefix match ignores case, while the file deletion below matches case exactly.
     */
    override suspend fun erase() {
        dataStoreFactory.dataStores.forEach { (fileName, store) ->
            if (fileName.startsWith(namePrefix, ignoreCase = true)) {
                store.edit { it.clear() }
            }
        }

        deleteFilesInDirectory("files" + File.separator + "datastore")
    }

    private fun deleteFilesInDirectory(dir: String) {
        // Resolves to files/datastore under the app's data directory, which is the parent of
        // filesDir.
        File(context.filesDir.parentFile?.absolutePath + File.separator + dir)
            .listFiles()?.filterFilesWithScope()?.forEach { file ->
                file.delete()
            }
    }

    private fun Array<File>.filterFilesWithScope(): Array<File> =
        filter { file -> file.name.startsWith(namePrefix) }.toTypedArray()
}
