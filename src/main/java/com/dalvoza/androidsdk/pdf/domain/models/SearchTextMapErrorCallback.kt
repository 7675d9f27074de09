/*
 * Delivers a failed text search, whose result is typed as an Int-keyed map of RectF lists, to the
 * search listener.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.RectF

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocSearchTextListener

class SearchTextMapErrorCallback(
    private val listener: DSMPDFDocSearchTextListener,
    private val result: Result<Map<Int, List<RectF>>>
) {
    fun invoke() {
        // Precondition: result is Result.OnError and its error is a DSMPDFException, or a
        // ClassCastException is thrown.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
