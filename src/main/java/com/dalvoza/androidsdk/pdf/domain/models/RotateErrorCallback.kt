/*
 * Delivers a failed rotation result to the rotate listener's onError.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocRotateListener

class RotateErrorCallback(
    private val listener: DSMPDFDocRotateListener,
    private val result: Result<Boolean>
) {
    fun invoke() {
        // Throws ClassCastException if result is not Result.OnError or if its error is not a
        // DSMPDFException.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
