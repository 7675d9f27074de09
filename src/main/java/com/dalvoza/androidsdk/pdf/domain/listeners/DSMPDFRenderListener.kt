/*
 * Callback that receives a rendered DSMPDFPage, or a DSMPDFException when rendering fails.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage

interface DSMPDFRenderListener {
    fun onRendered(page: DSMPDFPage)
    fun onError(exception: DSMPDFException)
}
