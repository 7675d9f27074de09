/*
 * Delivers a successful rotation's Boolean data and the output file to the rotate listener.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocRotateListener

import java.io.File

class RotateSuccessCallback(
    private val listener: DSMPDFDocRotateListener,
    private val result: Result<Boolean>,
    private val outFile: File
) {
    fun invoke() {
        // Requires result to be Result.OnSuccess, else ClassCastException; outFile is handed over
        // exactly as given to the constructor.
        listener.onComplete((result as Result.OnSuccess).data, outFile)
    }
}
