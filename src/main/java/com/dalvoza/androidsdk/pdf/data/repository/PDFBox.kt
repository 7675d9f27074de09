/*
 * Each operation is wrapped so that it hands back a Result. Each wrapper makes a Ref that starts
 * at Result.Default and passes it to an operation class, which writes success or error into it.
 * The wrapper then returns whatever the Ref holds. populatePages and rotate instead call the
 * package-level functions of the same name.
 */
package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.RectF
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPageRotation
import com.dalvoza.androidsdk.pdf.domain.models.Result
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The PDF file operations behind [PDFDocRepositoryImpl], done with the platform's PdfRenderer and
 * PdfDocument. Each returns its outcome as a [Result]; [Result.Default] means it stored none.
 */
internal object PDFBox {

    suspend fun export(inFile: File, page: DSMPDFPage, outFile: File): Result<Boolean> {
        val result = resultRef<Boolean>()
        // The operation's own kotlin.Result return value is dropped; only what it wrote into
        // result reaches the caller.
        PDFDocRepositoryImplExportPage(inFile, page, outFile, result)()
        return result.element
    }

    suspend fun export(inFile: File, outFile: File): Result<Boolean> {
        val result = resultRef<Boolean>()
        PDFDocRepositoryImplExportFile(inFile, outFile, result)()
        return result.element
    }

    suspend fun combine(file: File, doc: DSMPDFDoc): Result<Boolean> {
        val result = resultRef<Boolean>()
        PDFDocRepositoryImplCombinePDFs(file, doc, result)()
        return result.element
    }

    /**
     * The fully qualified name calls the package-level populatePages, not this method. A success
     * is copied into a mutable list, while errors and Default pass through unchanged.
     */
    suspend fun populatePages(inFile: File, documentId: String): Result<MutableList<DSMPDFPage>> =
        when (val pages = com.dalvoza.androidsdk.pdf.data.repository.populatePages(inFile, documentId)) {
            is Result.OnSuccess -> Result.OnSuccess(pages.data.toMutableList())
            is Result.OnError -> pages
            Result.Default -> Result.Default
        }

    /**
     * Unlike the other operations this is not suspend, so the search runs on the caller's thread.
     */
    fun searchText(pdfFile: File, pageIndex: Int, text: String): Result<List<RectF>> {
        val result = resultRef<List<RectF>>()
        PDFDocRepositoryImplSearchPageText(pdfFile, text, pageIndex, result).invoke()
        return result.element
    }

    fun searchText(pdfFile: File, text: String): Result<Map<Int, List<RectF>>> {
        val result = resultRef<Map<Int, List<RectF>>>()
        PDFDocRepositoryImplSearchDocumentText(pdfFile, text, result).invoke()
        return result.element
    }

    /**
     * The qualified name calls the package-level rotate rather than recursing.
     */
    suspend fun rotate(
        file: File,
        outFile: File,
        pages: List<DSMPDFPage>,
        rotation: DSMPageRotation,
    ): Result<Boolean> = com.dalvoza.androidsdk.pdf.data.repository.rotate(file, outFile, pages, rotation)

    /**
     * Starting at Default means an operation that returns without writing leaves Default for the
     * caller.
     */
    private fun <T> resultRef(): Ref.ObjectRef<Result<T>> =
        Ref.ObjectRef<Result<T>>().apply { element = Result.Default }
}
