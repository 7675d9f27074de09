/*
 * Implements PDFDocRepository by running each operation on the injected dispatcher and handing
 * back a Result. Most methods forward their arguments to the matching PDFBox call and return
 * whatever it gives. The combine method does its own work instead: it checks the target file with
 * PdfUtils, then appends the raw bytes of doc.file to it. Every method starts from Result.Default
 * and replaces it inside withContext, which suspends until the block finishes, so the value
 * returned is the one assigned there.
 */
package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.RectF

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPageRotation
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.domain.repository.PDFDocRepository
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * All methods share this dispatcher, so the caller decides which threads the file work runs on.
 */
class PDFDocRepositoryImpl(
    private val dispatcher: CoroutineDispatcher
) : PDFDocRepository {

    override suspend fun export(inFile: File, page: DSMPDFPage, outFile: File): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.export(inFile, page, outFile)
        }
        return result
    }

    override suspend fun export(inFile: File, outFile: File): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.export(inFile, outFile)
        }
        return result
    }

    /**
     * Unlike combinePDFs, this copies bytes directly rather than delegating to PDFBox.
     */
    override suspend fun combine(file: File, doc: DSMPDFDoc): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        withContext(dispatcher) {
            kotlin.runCatching {
                // Only the destination file is validated; doc.file is read without any check.
                if (PdfUtils.isPDFValid(file)) {
                    var inputStream: FileInputStream? = null
                    var outStream: FileOutputStream? = null
                    try {
                        inputStream = FileInputStream(doc.file)
                        // The true flag opens in append mode, so existing content stays and new
                        // bytes follow it.
                        outStream = FileOutputStream(file, true)
                        val data = ByteArray(DATA_BUFFER_SIZE)
                        var count: Int
                        // Each read fills up to 8192 bytes and returns -1 at end of stream; a
                        // 20000-byte source is written as 8192, 8192 and 3616 bytes.
                        do {
                            count = inputStream.read(data)
                            if (count != -1) {
                                outStream.write(data, 0, count)
                            }
                        } while (count != -1)
                    } catch (e: Exception) {
                        // Any I/O failure is rethrown with code "902"; runCatching then catches it
                        // and onFailure wraps it again with the same code and message.
                        throw DSMPDFException("902", e.message)
                    } finally {
                        // Both streams are closed on success or failure; the safe calls skip a
                        // stream whose constructor threw.
                        inputStream?.close()
                        outStream?.close()
                    }
                } else throw DSMPDFException("902","Invalid PDF")

            }.onSuccess {
                result =Result.OnSuccess(true)
            }.onFailure { ex ->
                result = Result.OnError(DSMPDFException("902", ex.message))
            }
        }
        return result
    }

    override suspend fun combinePDFs(file: File, doc: DSMPDFDoc): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.combine(file, doc)
        }
        return result
    }

    override suspend fun populatePages(
        inFile: File,
        documentId: String
    ): Result<MutableList<DSMPDFPage>> {
        var result: Result<MutableList<DSMPDFPage>> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.populatePages(inFile, documentId)
        }
        return result
    }

    override suspend fun searchText(pdfFile: File, pageIndex: Int, text: String): Result<List<RectF>> {
        var result: Result<List<RectF>> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.searchText(pdfFile, pageIndex, text)
        }
        return result
    }

    /**
     * Returns matches for all pages as a map from page index to rectangles, whereas the overload
     * above searches one page.
     */
    override suspend fun searchText(pdfFile: File, text: String): Result<Map<Int, List<RectF>>> {
        var result: Result<Map<Int, List<RectF>>> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.searchText(pdfFile, text)
        }
        return result
    }

    override suspend fun rotate(
        file: File,
        outFile: File,
        pages: List<DSMPDFPage>,
        rotation: DSMPageRotation
    ): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        withContext(dispatcher) {
            result = PDFBox.rotate(file, outFile, pages, rotation)
        }
        return result
    }

    /**
     * DATA_BUFFER_SIZE is used only by the copy loop in combine.
     */
    companion object {
        // The chunk size used for file I/O operation
        const val DATA_BUFFER_SIZE = 8192
    }
}
