package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocCombineListener

/**
 * Callback for handling the error when combining PDF documents fails.
 *
 * @property listener The listener for handling the error callback.
 * @property result The result containing the error data.
 */
internal data class CombinePdfsErrorCallback(
    val listener: DSMPDFDocCombineListener,
    val result: Result<Boolean>
) {
    /**
     * Invokes the error callback with the provided result.
     */
    operator fun invoke() {
        // Only OnError results carrying a DSMPDFException are accepted. Anything else throws
        // ClassCastException instead of reaching the listener.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
