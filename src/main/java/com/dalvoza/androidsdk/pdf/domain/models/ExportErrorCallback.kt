/*
 * Delivers a failed export result to the export listener's onError.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocExportListener

class ExportErrorCallback(
    private val listener: DSMPDFDocExportListener,
    private val result: Result<Boolean>
) {
    fun invoke() {
        // Both casts throw ClassCastException unless result is Result.OnError carrying a
        // DSMPDFException.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
