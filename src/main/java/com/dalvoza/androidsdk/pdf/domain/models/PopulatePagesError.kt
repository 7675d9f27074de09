package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocBuilderListener

/**
 * Error handler for populating PDF pages.
 *
 * @property listener The listener for handling the error.
 * @property result The result containing the list of PDF pages.
 */
internal data class PopulatePagesError(
    val listener: DSMPDFDocBuilderListener,
    val result: Result<List<DSMPDFPage>>
) {
    /**
     * Handles the error when populating PDF pages.
     */
    operator fun invoke() {
        // Expects an OnError result whose error is a DSMPDFException. Any other error type fails
        // the cast before the listener runs.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
