package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocCombineListener

/**
 * Callback for handling the completion when documents are combined successfully.
 *
 * @property listener The listener for handling the completion.
 * @property result The result indicating the success.
 */
internal data class CombineSuccessCallback(
    val listener: DSMPDFDocCombineListener,
    val result: Result<Boolean>
) {
    /**
     * Notifies the listener about the completion when documents are combined successfully.
     */
    operator fun invoke() {
        // Requires an OnSuccess result. The listener runs before the log line, so a throw from
        // onComplete skips the log.
        listener.onComplete((result as Result.OnSuccess<Boolean>).data)
        DSMLog.d(DSMPDFDoc.TAG, "Document combined successfully")
    }
}
