package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocBuilderListener

/**
 * Error which shows if the file does not exist.
 *
 * @property listener The listener for handling the error.
 */
internal data class BuildMissingFileError(val listener: DSMPDFDocBuilderListener) {
    /**
     * Invokes the error handling for a missing file.
     */
    operator fun invoke() {
        // Reports error code 905 through the listener. Nothing is thrown to the caller.
        listener.onError(DSMPDFException("905", "File does not exist"))
    }
}
