/*
 * Callback for rotating a document, reporting a success flag or a DSMPDFException.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException

import java.io.File

interface DSMPDFDocRotateListener {
    /**
     * outFile is nullable, so implementations must handle completion without a file.
     */
    fun onComplete(rotated: Boolean, outFile: File?)
    fun onError(exception: DSMPDFException)
}
