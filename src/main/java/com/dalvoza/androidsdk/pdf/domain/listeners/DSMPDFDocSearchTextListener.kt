/*
 * Callback for text search hits as RectF areas, delivered through one of two overloads, or an
 * error.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import android.graphics.RectF

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException

interface DSMPDFDocSearchTextListener {
    fun onComplete(results: List<RectF>)
    /**
     * This overload groups the rectangles under Int keys; implementers must supply both onComplete
     * overloads.
     */
    fun onComplete(results: Map<Int, List<RectF>>)
    fun onError(exception: DSMPDFException)
}
