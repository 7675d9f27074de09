package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocBuilderListener
import com.dalvoza.androidsdk.pdf.domain.repository.PDFDocRepository

/**
 * Completion handler after populating PDF pages.
 *
 * @property result The result containing the list of PDF pages.
 * @property builder The DSMPDFDoc builder.
 * @property pdfDocRepository The repository containing  PDF document.
 * @property listener The listener for handling the completion.
 */
internal data class PopulatePagesCompletion(
    val result: Result<List<DSMPDFPage>>,
    val builder: DSMPDFDoc.Builder,
    val pdfDocRepository: PDFDocRepository,
    val listener: DSMPDFDocBuilderListener
) {
    /**
     * Completes the process of populating PDF pages.
     */
    operator fun invoke() {
        // Callers must pass an OnSuccess result. Any other variant fails this cast with
        // ClassCastException.
        val pdfPages = (result as Result.OnSuccess<List<DSMPDFPage>>).data
        // An empty page list is reported as error 903 and leaves the builder's pages and document
        // unchanged.
        if (!pdfPages.isEmpty()) {
            builder.pdfPages = pdfPages.toMutableList()
            // Built from builder.pdfPages, the mutable copy just stored, rather than from the
            // result list.
            builder.pdfDoc = DSMPDFDoc(
                builder.file,
                builder.documentId,
                builder.pdfPages,
                pdfDocRepository
            )
            listener.onComplete(builder.pdfDoc as DSMPDFDoc)
        } else {
            listener.onError(DSMPDFException("903", "No pages in the document"))
        }
    }
}
