package com.brivivio.zalratra.base.extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.brivivio.zalratra.base.FileSize
import com.brivivio.zalratra.base.FileSize.Companion.bytes
import java.io.File
import java.io.FileOutputStream
import kotlin.io.use

/**
 * Creates a temp file from a Uri.
 * @return a temp file.
 */
fun Uri.asTempFile(context: Context, prefix: String, suffix: String = ""): File {
    // The suffix is used as given, so an empty suffix leaves the name without an extension.
    val tempFile = File.createTempFile(prefix, suffix)
    // If no stream can be opened, nothing is copied and an empty file is returned.
    context.contentResolver.openInputStream(this).use { input ->
        FileOutputStream(tempFile).use { output ->
            input?.copyTo(output)
        }
    }
    return tempFile
}

/**
 * Creates a temp file from a Uri.
 * Determines the extension for the file from its MIME type, if known.
 *
 * @return a temp file.
 */
fun Uri.asTempFileWithExtension(
    context: Context,
    prefix: String
): File {
    // An unknown or missing MIME type gives an empty suffix; a known one such as "jpg" becomes
    // ".jpg".
    val extension = MimeTypeMap.getSingleton()
        .getExtensionFromMimeType(context.contentResolver.getType(this))
        ?.let { extension ->
            ".$extension"
        }.orEmpty()

    return this.asTempFile(context, prefix, extension)
}

/**
 * Returns the file size for the uri, or 0 bytes if the size cannot be determined.
 */
fun Uri.getFileSizeOrZero(context: Context): FileSize = runCatching {
    context.contentResolver
        .openAssetFileDescriptor(this, "r")
        .use { assetFileDescriptor -> assetFileDescriptor?.length }
}.getOrNull()?.takeIf { it >= 0 }?.bytes ?: 0.bytes
