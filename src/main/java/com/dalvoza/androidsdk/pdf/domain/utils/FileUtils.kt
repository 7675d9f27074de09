/*
 * Manages per-document directories under the app's files dir and writes bitmaps as PNG.
 * clearPageFiles finds a document's directory through the directory helpers, then removes it with
 * deleteRecursively.
 */
package com.dalvoza.androidsdk.pdf.domain.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object FileUtils {

    const val DSM_PAGE_CONVERSIONS = "page_conversions"
    const val DSM_PAGE_TILES = "_tiles"

    fun saveBitmapToFile(bitmap: Bitmap?, file: File) {
        var fos: FileOutputStream? = null
        try {
            bitmap?.let {
                fos = FileOutputStream(file)
                // PNG is lossless, so the quality of 100 has no effect. The finally block closes
                // the stream even when compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } finally {
            fos?.close()
        }
    }

    fun getPageConversionsFileDirectory(context: Context): File? {
        val outFile = File(context.filesDir, DSM_PAGE_CONVERSIONS)
        if (!outFile.exists()) {
            // mkdir creates only one level and returns false on failure, which is returned as
            // null.
            val dirResult = outFile.mkdir()
            if (!dirResult) {
                return null
            }
        }
        return outFile
    }

    fun getDirectory(parent: File, child: String): File? {
        val outFile = File(parent, child)
        if (!outFile.exists()) {
            val dirResult = outFile.mkdir()
            if (!dirResult) {
                return null
            }
        }
        return outFile
    }

    fun deleteRecursively(directory: File?) {
        if (directory == null) {
            return
        }
        if (directory.isDirectory) {
            directory.listFiles()?.let { files ->
                for (child in files) {
                    deleteRecursively(child)
                }
            }
        }
        directory.delete()
    }

    fun clearPageFiles(context: Context, documentId: String) {
        getPageConversionsFileDirectory(context)?.let { dir ->
            deleteRecursively(getDirectory(dir, documentId))
        }
    }

}
