/*
 * Declares suspending operations on PDF files: merging, exporting a whole document or one page,
 * listing pages, rotating chosen pages into an output file and finding text, each reporting its
 * outcome as a Result.
 */
package com.dalvoza.androidsdk.pdf.domain.repository

import android.graphics.RectF
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPageRotation
import com.dalvoza.androidsdk.pdf.domain.models.Result
import java.io.File

interface PDFDocRepository {

    suspend fun combine(file: File, doc: DSMPDFDoc): Result<Boolean>

    suspend fun combinePDFs(file: File, doc: DSMPDFDoc): Result<Boolean>

    suspend fun export(inFile: File, outFile: File): Result<Boolean>

    suspend fun export(inFile: File, page: DSMPDFPage, outFile: File): Result<Boolean>

    suspend fun populatePages(inFile: File, documentId: String): Result<List<DSMPDFPage>>

    suspend fun rotate(file: File, outFile: File, pages: List<DSMPDFPage>, rotation: DSMPageRotation): Result<Boolean>

    /**
     * Finds matches of text on the single page at pageIndex, as rectangles.
     */
    suspend fun searchText(pdfFile: File, pageIndex: Int, text: String): Result<List<RectF>>

    /**
     * Searches the whole file, grouping match rectangles in a map keyed by Int.
     */
    suspend fun searchText(pdfFile: File, text: String): Result<Map<Int, List<RectF>>>
}
