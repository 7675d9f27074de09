/*
 * Holds the open document, its current page and a render listener for the PDF viewer screen, and
 * removes cached data. clearDiskCache runs the repository's suspending clear in viewModelScope,
 * which is cancelled when the ViewModel is cleared, and it logs any failure. clearTileFiles
 * deletes files on the calling thread and works only after pdfDoc has been assigned.
 */
package com.dalvoza.androidsdk.pdf.ui.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFRenderListener
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.domain.utils.FileUtils
import com.dalvoza.androidsdk.pdf.ui.repository.PDFViewerRepository
import java.io.File
import kotlinx.coroutines.launch

internal class PdfViewerFragmentViewModel(
    private val pdfViewerRepository: PDFViewerRepository
) : ViewModel() {

    /**
     * While this is null, clearTileFiles does nothing.
     */
    var pdfDoc: DSMPDFDoc? = null
    private val TAG = "PdfViewerFragmentViewModel"
    var currentPage: DSMPDFPage? = null
    var renderListener: DSMPDFRenderListener? = null

    fun clearDiskCache() {
        viewModelScope.launch {
            // Success and Default are ignored on purpose. Only errors are logged, with an empty
            // message when the error or its message is null.
            when (val result = pdfViewerRepository.clearDiskCache()) {
                is Result.OnSuccess -> {
                }
                is Result.OnError -> {
                    DSMLog.e(TAG, result.error?.message ?: "")
                }
                Result.Default -> {
                }
            }
        }
    }

    fun clearTileFiles() {
        // Delete each page's tile files and the document's page files
        pdfDoc?.pages?.forEach { page ->
            val uriString = Uri.parse(page.uri.toString()).toString()
            val dir = File(uriString)
            FileUtils.deleteRecursively(dir)

            // This runs inside the page loop, so a 3-page document calls clearPageFiles 3 times
            // with the same id. A document with no pages never calls it, and a null documentId
            // skips it.
            pdfDoc?.documentId?.let { id ->
                FileUtils.clearPageFiles(
                    DSMCore.instance.context,
                    id
                )
            }
        }
    }
}
