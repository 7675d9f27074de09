/*
 * Reports a failed export to the export listener through onError, using the error stored in the
 * result.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocExportListener

class ExportFailureCallback(
    private val listener: DSMPDFDocExportListener,
    private val result: Result<Boolean>
) {
    fun invoke() {
        // Call only with a Result.OnError whose error is a DSMPDFException; otherwise the casts
        // throw ClassCastException.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
