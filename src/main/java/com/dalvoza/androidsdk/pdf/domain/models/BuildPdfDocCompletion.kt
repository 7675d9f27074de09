package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocBuilderListener

/**
 * Builds the PDF document and checks for its validity.
 *
 * @property builder The DSMPDFDoc builder.
 * @property listener The listener for handling the document builder completion.
 */
internal data class BuildPdfDocCompletion(
    val builder: DSMPDFDoc.Builder,
    val listener: DSMPDFDocBuilderListener
) {
    /**
     * Builds the PDF document and checks if it is valid.
     */
    operator fun invoke() {
        with(builder) {
            // The document is stored on the builder first, so the builder keeps the same instance
            // the listener later receives.
            this.pdfDoc = DSMPDFDoc(file, documentId, pdfPages, pdfDocRepository)
        }
        // An invalid document still stays on the builder, but it reaches the listener only as
        // error 906.
        val valid = (builder.pdfDoc as DSMPDFDoc).isValidPDF()
        if (!valid) {
            listener.onError(DSMPDFException("906", "Invalid PDF"))
        } else {
            listener.onComplete(builder.pdfDoc as DSMPDFDoc)
        }
    }
}
