/*
 * Callbacks fired when a DSMPDFWidget is dragged, selected, resized to a new Rect, or unselected.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import android.graphics.Rect

import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget

interface DSMWidgetListener {
    fun onWidgetDragged(widget: DSMPDFWidget)
    /**
     * optionChanged is true when callers omit it; overriding implementations inherit this default
     * and cannot redeclare it.
     */
    fun onWidgetSelected(widget: DSMPDFWidget, optionChanged: Boolean = true)
    fun onWidgetResized(widget: DSMPDFWidget, rect: Rect)
    fun onWidgetUnselected(widget: DSMPDFWidget)
}
