/*
 * Deletes cache-directory files whose names start with the given prefix, on the IO dispatcher; an
 * IOException during listing or deletion is logged rather than thrown.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanUpTempFilesUseCase(
    private val context: Context,
) {

    suspend operator fun invoke(fileNamePrefix: String) {
        withContext(Dispatchers.IO) {
            try {
                // listFiles yields null when the directory cannot be listed, so the safe call then
                // deletes nothing; a failed delete is ignored.
                context.cacheDir
                    .listFiles { _, name -> name.startsWith(fileNamePrefix) }
                    ?.forEach {
                        it.delete()
                    }
            } catch (ioException: IOException) {
                Logger.logThrowable(
                    ioException,
                    LogCategory.General,
                    "CleanUpTempFilesUseCase",
                )
            }
        }
    }
}
