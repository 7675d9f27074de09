package com.brivivio.zalratra.coredomain.usecases

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFileNameUseCase(private val context: Context) {
    private val contentResolver: ContentResolver
        get() = context.contentResolver

    suspend operator fun invoke(uri: Uri): String? =
        withContext(Dispatchers.Default) {
            // The path's file name is used only when the resolver gives no cursor, no row, no
            // display-name column or a null display name. toFile throws for schemes other than file.
            getFileDescriptor(uri) ?: getFileDescriptorFromAssetFile(uri)
        }

    private fun getFileDescriptor(uri: Uri): String? =
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex < 0 || !cursor.moveToFirst()) return@use null
            // A null display name yields null, so invoke falls back to the path name.
            if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
        }

    // Falls back to the name of the file the URI points to (file:// scheme only).
    private fun getFileDescriptorFromAssetFile(uri: Uri): String = uri.toFile().name
}
