/*
 * Reads the byte length of the content behind a URI by opening an asset file descriptor for
 * reading on the default dispatcher. It returns null when nothing can be opened.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFileSizeFromUriUseCase(private val context: Context) {
    private val contentResolver: ContentResolver
        get() = context.contentResolver

    suspend operator fun invoke(uri: Uri): Long? =
        withContext(Dispatchers.Default) {
            try {
                // The result is null when the resolver gives no descriptor. `use` closes the
                // descriptor after the length is read. The length can be -1 (UNKNOWN_LENGTH) when
                // the provider does not know it.
                val fileDescriptor =
                    contentResolver.openAssetFileDescriptor(uri, "r")
                        ?: return@withContext null
                fileDescriptor.use { it.length }
            } catch (e: FileNotFoundException) {
                Logger.warning("GetFileSizeFromUriUseCase#invoke, exception: ${e.message}", LogCategory.General)
                null
            }
        }
}
