package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocExportListener

/**
 * Export success callback when file has been exported successfully.
 *
 * @property listener The listener for handling the export success callback.
 * @property result The result indicating the success of the export operation.
 */
internal data class ExportSuccessCallback(
    val result: Result<Boolean>,
    val listener: DSMPDFDocExportListener
) {
    /**
     * Invokes the export success callback.
     */
    operator fun invoke() {
        // Requires an OnSuccess result. Its value, true or false, reaches onComplete; only a true
        // value is logged as added.
        listener.onComplete((result as Result.OnSuccess<Boolean>).data)
        if (result.data) {
            DSMLog.d(DSMPDFDoc.TAG, "Page added to the document successfully")
        }
    }
}
