package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocExportListener

class ExportSuccessCallback(
    private val listener: DSMPDFDocExportListener,
    private val result: Result<Boolean>
) {
    fun invoke() {
        DSMLog.d(DSMPDFDoc.TAG, "File exported successfully")
        // Needs a Result.OnSuccess; any other result throws ClassCastException after the log.
        listener.onComplete((result as Result.OnSuccess).data)
    }
}
