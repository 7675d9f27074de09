/*
 * Hands the RectF list from a successful text search to the search listener's onComplete.
 */
package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.RectF

import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocSearchTextListener

class SearchTextListSuccessCallback(
    private val listener: DSMPDFDocSearchTextListener,
    private val result: Result<List<RectF>>
) {
    fun invoke() {
        // Throws ClassCastException if result is not Result.OnSuccess.
        listener.onComplete(
            (result as Result.OnSuccess).data
        )
    }
}
