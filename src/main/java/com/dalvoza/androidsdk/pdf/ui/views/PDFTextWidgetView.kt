/*
 * An EditText used as a text box over a PDF page that widens as text is typed into it. setRect
 * records the box size and zoom scale. setTextChangeListener attaches a watcher that runs on each
 * text change: it measures the text, picks a width from the default rect, the box rect and the
 * screen width, applies it through the given FrameLayout params, and blocks further typing once
 * the box cannot grow. The watcher reads newRect and newDefaultRect from the fields on every
 * change, so a later setTextLayout call changes its limits. After resizing, the watcher reports a
 * widened rect to the registered listener.
 */
package com.dalvoza.androidsdk.pdf.ui.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils

internal class PDFTextWidgetView : AppCompatEditText {
    companion object {
        /**
         * These values are unscaled. getDefaultTextBoxPadding and getTextBoxOffset pass them
         * through UIUtils.getValueAtCurrentScale with zoomScale on each call, so they follow the
         * latest scale given to setRect.
         */
        const val DEFAULT_TEXT_BOX_PADDING = 10
        const val TEXT_BOX_OFFSET = 50
    }

    /**
     * When this is null, the watcher still resizes the view but reports nothing.
     */
    private var pdfTextWidgetViewListener: IPDFTextWidgetViewListener? = null

    /**
     * The watcher queries these host callbacks on every text change. getRect supplies the box to
     * widen, getDefaultRect decides whether a widened rect is reported, and onSizeChanged receives
     * that rect.
     */
    interface IPDFTextWidgetViewListener {
        fun getDefaultRect(): Rect?

        fun getRect(): Rect?

        fun onSizeChanged(rect: Rect)
    }

    /**
     * setRect sets this with its origin moved to 0,0, keeping only the right and bottom values.
     */
    var rect: Rect? = null
    /**
     * Only whether this is null is read here; it chooses which of the watcher's two sets of width
     * rules applies.
     */
    var defaultRect: Rect? = null
    /**
     * Holds the latest text after each change.
     */
    var content: String = ""
    var fixedWidth: Boolean = false
    /**
     * The watcher reads these through the view on every change instead of capturing them, so
     * reassigning them (as setTextLayout does for newRect) changes the limits it applies next.
     */
    var newDefaultRect: Rect = Rect()
    var newRect: Rect = Rect()

    /**
     * This is the baseline for isRectSame; like rect, it drops left and top.
     */
    private var originalRect = Rect()
    private var textChangedListener: TextWatcher? = null
    /**
     * Stays 1 until setRect supplies a factor.
     */
    private var zoomScale: Float = 1f

    fun setRect(rect: Rect, zoomScaleFactor: Float = 1f) {
        zoomScale = zoomScaleFactor
        // For example, a rect of 100,200,400,260 is stored as 0,0,400,260.
        this.rect = Rect(0, 0, rect.right, rect.bottom)
        originalRect.set(0, 0, rect.right, rect.bottom)
    }

    /**
     * Only right and bottom are compared, so rects that differ only in left or top count as the
     * same.
     */
    fun isRectSame(oldRect: Rect): Boolean {
        return oldRect.right == originalRect.right && oldRect.bottom == originalRect.bottom
    }

    fun setTextWidgetViewListener(pdfTextWidgetViewListener: IPDFTextWidgetViewListener) {
        this.pdfTextWidgetViewListener = pdfTextWidgetViewListener
    }

    /**
     * This replaces the whole background, so any earlier background drawable is dropped.
     */
    fun setBorder(borderColor: Int, borderWidth: Int, borderCornerRadius: Float, backgroundColor: Int) {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = borderCornerRadius
        shape.setColor(backgroundColor)
        shape.setStroke(borderWidth, borderColor)
        this.background = shape
    }

    /**
     * Only the most recently attached watcher is tracked. Call this before calling
     * setTextChangeListener again, or the earlier watcher keeps resizing the view.
     */
    fun removeTextChangeListener() {
        if (textChangedListener != null) {
            this.removeTextChangedListener(textChangedListener!!)
        }
    }

    fun getDefaultTextBoxPadding(): Int =
        UIUtils()
            .getValueAtCurrentScale(context, DEFAULT_TEXT_BOX_PADDING, zoomScale)
            .toInt()

    fun getTextBoxOffset(): Int =
        UIUtils()
            .getValueAtCurrentScale(context, TEXT_BOX_OFFSET, zoomScale)
            .toInt()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defstyle: Int) : super(context, attrs, defstyle)

    /**
     * params should be the layout params the view is placed with; the watcher writes width and
     * height into this same object and reassigns it on every change.
     */
    fun setTextChangeListener(
        fixedWidth: Boolean,
        newRect: Rect,
        newDefaultRect: Rect,
        params: FrameLayout.LayoutParams,
    ) {
        this.newDefaultRect = newDefaultRect
        this.newRect = newRect
        val textChangedListener =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    content = s.toString()
                    // This is the width of the whole text on one line in the view's paint; padding
                    // is added so the box is wider than the text.
                    val textWidth = paint.measureText(s.toString())
                    val requiredWidth = textWidth.toInt() + getDefaultTextBoxPadding()
                    val displayWidth = this@PDFTextWidgetView.context.resources.displayMetrics.widthPixels
                    if (defaultRect != null) {
                        // Example: text 180 wide plus padding 20 needs 200. With newDefaultRect
                        // 150 wide, newRect.left 900, offset 60 and a 1080 screen, 900 + 200 - 60
                        // = 1040 < 1080, so the box becomes 200 wide. At a required 300, 1140
                        // exceeds the screen, so the last branch sets 1080 - 900 + 60 = 240 and
                        // blocks input.
                        if (requiredWidth < this@PDFTextWidgetView.newDefaultRect.width()) {
                            params.width = this@PDFTextWidgetView.newDefaultRect.width()
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            // TextView.setWidth and setHeight pin the view to exactly these sizes,
                            // in addition to the layout params.
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            // An empty filter array lifts any earlier block, so typing resumes
                            // once the text fits again.
                            setFilters(arrayOf())
                        } else if (this@PDFTextWidgetView.newRect.left + requiredWidth - getTextBoxOffset() < displayWidth && !fixedWidth) {
                            params.width = requiredWidth
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            setFilters(arrayOf())
                        } else if (fixedWidth) {
                            params.width = this@PDFTextWidgetView.newRect.width()
                            params.height = this@PDFTextWidgetView.newRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            setFilters(arrayOf(InputFilter.LengthFilter(0)))
                        } else {
                            params.width = displayWidth - this@PDFTextWidgetView.newRect.left + getTextBoxOffset()
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            // maxWidth also caps the view at the clamped width.
                            this@PDFTextWidgetView.maxWidth = params.width
                            setFilters(arrayOf(InputFilter.LengthFilter(0)))
                        }
                    } else {
                        // Without a default rect, the box's own width is the minimum, and the
                        // screen check does not subtract the offset.
                        if (requiredWidth < this@PDFTextWidgetView.newRect.width()) {
                            params.width = this@PDFTextWidgetView.newRect.width()
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            setFilters(arrayOf())
                        } else if (this@PDFTextWidgetView.newRect.left + requiredWidth < displayWidth && !fixedWidth) {
                            params.width = requiredWidth
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            setFilters(arrayOf())
                        } else if (fixedWidth) {
                            params.width = this@PDFTextWidgetView.newRect.width()
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            setFilters(arrayOf(InputFilter.LengthFilter(0)))
                        } else {
                            // No default rect here, so clamp the width to the screen from the box's own left edge
                            params.width = displayWidth - this@PDFTextWidgetView.newRect.left - getTextBoxOffset()
                            params.height = this@PDFTextWidgetView.newDefaultRect.height()
                            this@PDFTextWidgetView.layoutParams = params
                            this@PDFTextWidgetView.width = params.width
                            this@PDFTextWidgetView.height = params.height
                            this@PDFTextWidgetView.maxWidth = params.width
                            setFilters(arrayOf(InputFilter.LengthFilter(0)))
                        }
                    }
                    val pdfTextWidgetViewListener = this@PDFTextWidgetView.pdfTextWidgetViewListener
                    // This local comes from the listener and shadows the defaultRect field tested
                    // above; the two can differ.
                    val defaultRect = pdfTextWidgetViewListener?.getDefaultRect()
                    // A widened rect is reported only if the listener has no default rect, or if
                    // the required width, converted by UIUtils.getActualValue with zoomScale,
                    // exceeds the default width.
                    pdfTextWidgetViewListener?.getRect()
                        ?.let { rect ->
                            if (defaultRect == null ||
                                UIUtils().getActualValue(
                                    this@PDFTextWidgetView.context,
                                    requiredWidth.toFloat(),
                                    zoomScale,
                                ) > defaultRect.width()
                            ) {
                                // Keeps the left, top and bottom of the listener's rect and sets
                                // right to left plus the converted width, so only the width
                                // changes.
                                val newRect =
                                    Rect(
                                        rect.left,
                                        rect.top,
                                        rect.left +
                                            UIUtils().getActualValue(
                                                this@PDFTextWidgetView.context,
                                                requiredWidth.toFloat(),
                                                zoomScale,
                                            ),
                                        rect.bottom,
                                    )
                                pdfTextWidgetViewListener?.onSizeChanged(newRect)
                            }
                        }
                }

                override fun afterTextChanged(s: Editable) {
                }
            }
        addTextChangedListener(textChangedListener)
        // This stored reference is the one removeTextChangeListener removes.
        this.textChangedListener = textChangedListener
    }

    fun setTextLayout(
        fixedWidth: Boolean?,
        newRect: Rect,
    ) {
        this.newRect = newRect
        // Integer division rounds down, and a rect shorter than one line gives 0, which is raised
        // to 1. Example: height 90 and line height 40 give 2, so maxWidth stays at the rect width.
        var currentLines = this.newRect.height() / this.lineHeight
        if (currentLines == 0) {
            currentLines = 1
        }
        var maxWidth = this.newRect.width()
        // A null fixedWidth is handled like false.
        if (fixedWidth == true) {
            maxWidth = this.newRect.width()
        } else {
            val defaultPadding: Int = getDefaultTextBoxPadding()
            if (currentLines == 1) {
                val currentScreenWidth: Int = this.context.resources.displayMetrics.widthPixels
                // A single-line box that is not fixed may extend from its current x to the
                // screen's right edge, less the padding.
                maxWidth = currentScreenWidth - this.x.toInt() - defaultPadding
            }
        }
        this.maxWidth = maxWidth
        // Whatever currentLines was, the view is limited to one line and to the rect's height.
        this.maxLines = 1
        this.maxHeight = this.newRect.height()
    }
}
