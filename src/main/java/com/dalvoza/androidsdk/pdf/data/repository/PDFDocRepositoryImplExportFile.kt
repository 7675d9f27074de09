/*
 * Copies inFile to outFile, replacing any existing file, once PdfUtils.isPDFValid accepts inFile.
 * On success the returned Result holds outFile and result is set to OnSuccess(true), and on any
 * failure result gets OnError with code "901".
 */
package com.dalvoza.androidsdk.pdf.data.repository

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils

import java.io.File

import kotlin.jvm.internal.Ref

internal class PDFDocRepositoryImplExportFile(
    private val inFile: File,
    private val outFile: File,
    private val result: Ref.ObjectRef<com.dalvoza.androidsdk.pdf.domain.models.Result<Boolean>>
) {
    suspend operator fun invoke(): kotlin.Result<File> {

        return kotlin.runCatching {
            if (!PdfUtils.isPDFValid(inFile)) throw DSMPDFException("901", "Invalid PDF")

            try {
                // copyTo returns the target file, which becomes the value of runCatching.
                inFile.copyTo(outFile, overwrite = true)
            } catch (e: Exception) {
                throw DSMPDFException("901", e.message)
            }

        }.also {
            if (it.isSuccess)
                result.element = com.dalvoza.androidsdk.pdf.domain.models.Result.OnSuccess(true)
        }.also {
            it.exceptionOrNull()?.let { throwable ->
                result.element = com.dalvoza.androidsdk.pdf.domain.models.Result.OnError(DSMPDFException("901", throwable.message))
            }
        }
    }
}
