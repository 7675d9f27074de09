/*
 * Provides an image view that records a widget's size from a rectangle. setRect keeps only the
 * right and bottom edges, anchored at the origin. isRectSame reports whether a given rectangle has
 * the same right and bottom, ignoring its left and top.
 */
package com.dalvoza.androidsdk.pdf.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PDFImageWidgetView : AppCompatImageView {

    private var rect: Rect? = null
    private var originalRect = Rect()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defstyle: Int)
            : super(context, attrs, defstyle)

    fun setRect(rect : Rect) {
        this.rect = Rect(0, 0, rect.right, rect.bottom)
        originalRect.set(0, 0, rect.right, rect.bottom)
    }

    fun isRectSame(oldRect: Rect): Boolean = (oldRect.right == originalRect.right &&
            oldRect.bottom == originalRect.bottom)
}
