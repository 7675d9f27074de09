/*
 * Finds a URI's MIME type by asking the content resolver first, then falling back to the extension
 * of the URI's encoded path.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMimeTypeFromUriUseCase(private val context: Context) {
    suspend operator fun invoke(uri: Uri) = withContext(Dispatchers.Default) {
        context.contentResolver.getType(uri) ?: getMimeTypeFromExtension(uri)
    }

    /**
     * For example, "/docs/report.pdf" gives "pdf", which maps to "application/pdf". A missing or
     * unknown extension gives null.
     */
    private fun getMimeTypeFromExtension(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
        MimeTypeMap.getFileExtensionFromUrl(uri.encodedPath)
    )
}
