/*
 * Draws a filled, optionally translucent rectangle as a highlight. Every constructor calls
 * initView, which creates a fill Paint and enables drawing. setColor and setOpacity configure that
 * paint, and setRect stores the size and zoom. On each measure pass the stored rectangles go to
 * UIUtils.getRect, and onDraw paints rect when it is set.
 */
package com.dalvoza.androidsdk.pdf.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils

class PDFHighlightWidgetView : View {
    var rect: Rect? = null
    var originalRect = Rect()
    var paint: Paint? = null
    private var color: Int? = null
    private var opacity: Float? = null
    private var zoomScale: Float = 1f
    var invalidated: Boolean = false
    private val uiUtils: UIUtils = UIUtils()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defstyle: Int)
            : super(context, attrs, defstyle) {
        initView()
    }

    fun initView() {
        paint = Paint().apply {
            style = Paint.Style.FILL
        }
        // Clears the will-not-draw flag so that onDraw is invoked for this view.
        setWillNotDraw(false)
    }

    fun setColor(color: Int) {
        this.color = color
        if (paint != null) {
            paint?.setColor(color)
        }
    }

    fun setOpacity(opacity: Float) {
        this.opacity = opacity
        paint?.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        }

        // For example, opacity 0.5 gives (255 * 0.5).toInt() = 127. Paint.setColor replaces the
        // alpha with the color's own alpha, so call this after setColor.
        paint?.alpha = (255 * opacity).toInt()
    }

    fun setRect(rect: Rect, zoomScaleFactor: Float = 1f) {
        zoomScale = zoomScaleFactor
        this.rect = Rect(0, 0, rect.right, rect.bottom)
        originalRect.set(0, 0, rect.right, rect.bottom)
    }

    fun isRectSame(oldRect: Rect): Boolean = (oldRect.right == originalRect.right &&
            oldRect.bottom == originalRect.bottom)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The stored originalRect, the drawn rect and zoomScale go to UIUtils.getRect, and
        // invalidate then schedules a redraw.
        uiUtils.getRect(context, originalRect, rect, zoomScale)
        invalidate()
    }

    override fun onDraw(canvas: Canvas): Unit = canvas.run {
        super.onDraw(canvas)
        if (rect != null) {
            rect?.let {
                paint?.apply {
                    canvas.drawRect(it, this)
                    // This class only ever sets the flag to true, once a rect has actually been
                    // drawn.
                    invalidated = true
                }
            }
        }
    }
}
