/*
 * Decodes a Base64 string into bytes and writes them to a new file in the app's internal files
 * directory. The file name comes from getFileNameFormat(), and the extension comes from the MIME
 * type. Any exception is captured in the returned Result and logged.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import android.util.Base64
import android.webkit.MimeTypeMap
import com.brivivio.zalratra.base.getFileNameFormat
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.File
import java.io.FileOutputStream

class DecodeBase64UseCase(private val context: Context) {

    operator fun invoke(base64String: String, mimeType: String) = runCatching {
        val decodedString: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
        // An unknown MIME type fails here, before any file is created, so nothing is written.
        val fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: throw IllegalArgumentException("File MimeType not known")
        val imgFileName = "${getFileNameFormat()}.$fileExtension"
        val imgFile = File(context.filesDir, imgFileName)
        val stream = FileOutputStream(imgFile)
        stream.write(decodedString)
        stream.close()
        imgFile
    }.onFailure {
        Logger.error("DecodeBase64UseCase exception: ${it.message}", LogCategory.General)
    }
}
