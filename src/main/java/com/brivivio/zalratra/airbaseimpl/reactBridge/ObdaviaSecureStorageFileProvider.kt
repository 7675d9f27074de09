/*
 * Keeps files in a SecureStorage folder inside the app's private files directory. getFile maps a
 * name into that folder, and clearFiles, or the suspending clear, wipes the files in it.
 */
package com.brivivio.zalratra.airbaseimpl.reactBridge

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Responsible for providing File objects for data stored on the secure storage at the native level */
internal class ObdaviaSecureStorageFileProvider(
    val context: Context
) {
    private val storageDir: File

    init {
        Logger.info("ObdaviaSecureStorageFileProvider#init", LogCategory.Obdavia)
        // The mkdirs result is ignored, so an existing folder is simply reused.
        storageDir = File(context.filesDir, "SecureStorage").apply { mkdirs() }
    }

    internal fun getFile(fileName: String): File {
        return File(storageDir, fileName)
    }

    internal fun clearFiles() {
        Logger.info("ObdaviaSecureStorageFileProvider#clearFiles", LogCategory.Obdavia)
        deleteDirectoryRecursively(storageDir)
    }

    private fun deleteDirectoryRecursively(file: File) {
        // Only files are deleted. Folders, including storageDir, stay, so getFile still points
        // into an existing folder afterwards. A null listing is skipped.
        if (file.isDirectory) {
            file.listFiles()?.forEach { child ->
                deleteDirectoryRecursively(child)
            }
        } else if (!file.delete()) {
            Logger.warning("ObdaviaSecureStorageFileProvider#deleteDirectoryRecursively Failed to delete file: ${file.absolutePath}", LogCategory.Obdavia)
        }
    }

    suspend fun clear() {
        Logger.info("ObdaviaSecureStorageFileProvider#clear", LogCategory.Obdavia)
        // Runs the blocking file walk on the IO dispatcher instead of the caller's thread.
        withContext(Dispatchers.IO) {
            clearFiles()
        }
    }
}
