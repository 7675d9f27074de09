/*
 * Builds an Attachment from a content Uri on the Default dispatcher, holding the file's name, size
 * and MIME type plus its bytes as base64 text. Name and size are resolved through the injected use
 * cases first, then the content is streamed through the encoder, then the type is looked up. Any
 * null lookup, unopenable stream or read error is thrown inside runCatching, and getOrNullWithLog
 * turns it into a null result.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Base64OutputStream
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredomain.model.Attachment
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EncodeAttachmentUseCase(
    private val context: Context,
    private val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase,
    private val getFileNameUseCase: GetFileNameUseCase,
    private val getFileSizeFromUriUseCase: GetFileSizeFromUriUseCase,
) {
    /**
     * Read from the context on every access rather than stored.
     */
    private val contentResolver: ContentResolver
        get() = context.contentResolver
    suspend operator fun invoke(uri: Uri): Attachment? = withContext(Dispatchers.Default) {
        runCatching {
            val filename = getFileNameUseCase(uri)
                ?: throw IllegalStateException("couldn't resolve file name for Uri $uri")
            val fileSize = getFileSizeFromUriUseCase(uri)
                ?: throw IllegalStateException("couldn't resolve file size for Uri $uri")
            // Encoding runs before the MIME lookup, so an unresolvable type is only found after
            // the whole file has been read and encoded.
            val data = encodeBase64Stream(contentResolver, uri)
            val contentType = getMimeTypeFromUriUseCase(uri)
                ?: throw IllegalStateException("contentType couldn't be resolved for Uri $uri")

            Attachment(
                data = data,
                type = contentType,
                name = filename,
                size = fileSize,
            )
        }.getOrNullWithLog()
    }

    // Memory-efficient base64 encoding
    private fun encodeBase64Stream(contentResolver: ContentResolver, uri: Uri): String {
        // A null stream from openInputStream becomes an IOException, which runCatching in invoke
        // catches.
        return contentResolver.openInputStream(uri)?.use { inputStream ->
            ByteArrayOutputStream().let { byteArrayOutputStream ->
                Base64OutputStream(
                    byteArrayOutputStream,
                    Base64.NO_WRAP,
                ).use { base64OutputStream ->
                    inputStream.copyTo(base64OutputStream, 8192) // 8KB buffer
                }
                // The encoder must be closed by use before this line so its last partial block and
                // padding are flushed. For example, 3 input bytes give 4 characters, and 4 bytes
                // give 8 with padding. NO_WRAP keeps the output free of line breaks.
                String(byteArrayOutputStream.toByteArray())
            }
        } ?: throw IOException("Could not open input stream for $uri")
    }
}
