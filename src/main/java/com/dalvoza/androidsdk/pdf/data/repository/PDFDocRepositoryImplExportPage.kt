/*
 * Appends the bytes of the file at page.uri's path to the end of outFile, once inFile passes
 * PdfUtils.isPDFValid and the page URI is not empty. Both streams are closed in finally whether
 * the copy succeeds or fails, and result receives OnSuccess(true) or OnError with code "901".
 */
package com.dalvoza.androidsdk.pdf.data.repository

import android.net.Uri

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.internal.Ref

internal class PDFDocRepositoryImplExportPage(
    private val inFile: File,
    private val page: DSMPDFPage,
    private val outFile: File,
    private val result: Ref.ObjectRef<Result<Boolean>>
) {
    suspend operator fun invoke(): kotlin.Result<Unit> {
        // These are declared outside runCatching so the finally block can close whichever stream
        // was opened; null means that stream was never opened.
        var bis: ByteArrayInputStream? = null
        var fos: FileOutputStream? = null
        return kotlin.runCatching {
            if (!PdfUtils.isPDFValid(inFile)) throw DSMPDFException("901", "Invalid PDF")
            if (page.uri == Uri.EMPTY) throw DSMPDFException("901", "Invalid Page uri")
            try {
                // A URI without a path fails with the same "901" message as an empty URI.
                val path = page.uri.path ?: throw DSMPDFException("901", "Invalid Page uri")
                bis = ByteArrayInputStream(File(path).readBytes())
                // Page content is appended to the output file
                fos = FileOutputStream(outFile, true)

                val buffer = ByteArray(PDFDocRepositoryImpl.DATA_BUFFER_SIZE)
                var len: Int
                // Copies in chunks of DATA_BUFFER_SIZE; read returns -1 at the end of the data, so
                // a zero-byte page file writes nothing.
                do {
                    len = bis!!.read(buffer)
                    if (len != -1) fos!!.write(buffer, 0, len)
                } while (len != -1)

                val encodedBytes = outFile.readBytes()
                val byteLength = encodedBytes.size.toString()
                println(byteLength)

            } catch (e: Exception) {
                throw DSMPDFException("901", e.message)
            } finally {
                bis?.close()
                fos?.close()
            }
        }.onSuccess {
            result.element = Result.OnSuccess(true)
        }.onFailure {
            result.element = Result.OnError(DSMPDFException("901", it.message))
        }
    }
}
