/*
 * Asks the ContentResolver for a Uri's MIME type and derives a file extension and image or video
 * checks from it. A null result means the type is unknown.
 */
package com.brivivio.zalratra.corepresentation.extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

fun Uri.mimeTypeOrNull(context: Context): String? = getMimeTypeOrNull(context)

fun Uri.getMimeTypeOrNull(context: Context): String? = context.contentResolver.getType(this)

fun Uri.fileExtensionOrNull(context: Context): String? = getFileExtensionOrNull(context)

fun Uri.getFileExtensionOrNull(context: Context): String? =
    getMimeTypeOrNull(context)?.let {
        MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
    }

/**
 * Only the MIME prefix is checked, so "video/mp4" counts as video. An unknown type gives false.
 */
fun Uri.isVideo(context: Context) = mimeTypeOrNull(context)?.startsWith("video") ?: false
fun Uri.isImage(context: Context) = mimeTypeOrNull(context)?.startsWith("image") ?: false
