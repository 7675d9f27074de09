/*
 * Callback contract for building a PDF: it receives either the finished DSMPDFDoc or a
 * DSMPDFException.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc

interface DSMPDFDocBuilderListener {
    fun onComplete(pdfDoc: DSMPDFDoc)
    fun onError(exception: DSMPDFException)
}
