/*
 * Passes the Int-keyed map of RectF lists from a successful text search to the search listener's
 * onComplete.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.RectF

import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocSearchTextListener

class SearchTextMapSuccessCallback(
    private val listener: DSMPDFDocSearchTextListener,
    private val result: Result<Map<Int, List<RectF>>>
) {
    fun invoke() {
        // The cast throws ClassCastException unless result is Result.OnSuccess.
        listener.onComplete(
            (result as Result.OnSuccess).data
        )
    }
}
