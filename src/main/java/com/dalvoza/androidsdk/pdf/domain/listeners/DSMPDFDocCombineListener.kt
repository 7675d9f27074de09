/*
 * Callback for combining documents, reporting a success flag or a DSMPDFException.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException

interface DSMPDFDocCombineListener {
    fun onComplete(combined: Boolean)
    fun onError(exception: DSMPDFException)
}
