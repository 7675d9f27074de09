/*
 * Delivers a failed text search, whose result is typed as a list of RectF, to the search
 * listener's onError.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.RectF

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocSearchTextListener

class SearchTextListErrorCallback(
    private val listener: DSMPDFDocSearchTextListener,
    private val result: Result<List<RectF>>
) {
    fun invoke() {
        // Only a Result.OnError holding a DSMPDFException gets through; any other value throws
        // ClassCastException.
        listener.onError((result as Result.OnError).error as DSMPDFException)
    }
}
