/*
 * Deletes the local file named by a Uri's path, on the IO dispatcher.
 */
package com.brivivio.zalratra.coredata.utils

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileUriDeleterImpl : FileUriDeleter {
    override suspend operator fun invoke(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val file = uri.path?.let { File(it) }
        return@withContext try {
            // A uri without a path counts as deleted
            file?.delete() != false
        } catch (e: Exception) {
            // Any exception thrown while deleting is reported as false instead of being thrown to
            // the caller.
            false
        }
    }
}
