/*
 * Callback for rotating a single page, reporting a success flag or a DSMPDFException.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException

interface DSMPDFPageRotateListener {
    fun onComplete(rotated: Boolean)
    fun onError(exception: DSMPDFException)
}
