/*
 * Provides a spinner that remembers a widget's size and zoom scale. setRect stores the rectangle's
 * right and bottom edges anchored at the origin. isRectSame compares another rectangle against
 * that stored size.
 */
package com.dalvoza.androidsdk.pdf.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class PDFDropdownWidgetView : AppCompatSpinner  {
    private var rect : Rect? = null
    private var originalRect = Rect()
    var zoomScale: Float = 1f
    var font : Double? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defstyle: Int) : super(context, attrs, defstyle)

    fun setRect(rect : Rect, zoomScaleFactor: Float) {
        zoomScale = zoomScaleFactor
        // Left and top are dropped, so Rect(10, 20, 110, 70) is stored as Rect(0, 0, 110, 70).
        this.rect = Rect(0, 0, rect.right, rect.bottom)
        originalRect.set(0, 0, rect.right, rect.bottom)
    }

    fun isRectSame(oldRect: Rect): Boolean = (oldRect.right == originalRect.right &&
            oldRect.bottom == originalRect.bottom)

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
