package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocCombineListener

/**
 * Callback for handling the result when documents are combined successfully.
 *
 * @property listener The listener for handling the success callback.
 * @property result The result containing the success data.
 */
internal data class CombinePdfsSuccessCallback(
    val listener: DSMPDFDocCombineListener,
    val result: Result<Boolean>
) {
    /**
     * Notifies the listener about the success when documents are combined successfully.
     */
    operator fun invoke() {
        // Requires an OnSuccess result. The boolean is passed on unchanged, so false also reaches
        // onComplete. The log follows the callback.
        listener.onComplete((result as Result.OnSuccess<Boolean>).data)
        DSMLog.d(DSMPDFDoc.TAG, "PDF Documents combined successfully")
    }
}
