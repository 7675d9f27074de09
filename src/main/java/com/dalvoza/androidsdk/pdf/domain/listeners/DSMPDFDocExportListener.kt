/*
 * Callback for exporting a document, reporting a success flag or a DSMPDFException.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException

interface DSMPDFDocExportListener {
    fun onComplete(exported: Boolean)
    fun onError(exception: DSMPDFException)
}
