/*
 * Draws a PDF text form field as a PDFTextWidgetView laid over the page, mapping the widget's page
 * rect to screen pixels with UIUtils.getRect and the current zoom factor. renderWidget either
 * updates the existing view in place or, when adding or after an explicit visible(true), detaches
 * it, rewires its listeners and re-adds it to the parent. Typed text and the stored content are
 * kept in sync across renders, and size changes go back through doc.widgetListener. The other
 * overrides act on the same textWidgetView and rect, so visible(false) or destroyWidget leave no
 * view until the next render creates one.
 */
package com.dalvoza.androidsdk.pdf.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.InputType
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.dalvoza.androidsdk.core.extensions.Extensions.pxToDp
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidgetType
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.views.PDFTextWidgetView

internal class DSMPDFTextWidget(override var doc: DSMPDFDoc, override var rect: Rect, override var page: DSMPDFPage) :
    DSMPDFWidget(DSMPDFWidgetType.TEXT, doc, rect, page) {
    /**
     * Last known field value; renderWidget and getTextContent copy the view's text into it, except
     * when concealValue is true.
     */
    var content: String = ""
    /**
     * Size in SP; used as-is while a zoom is in progress, otherwise scaled and floored at
     * DEFAULT_FONT_SIZE.
     */
    var fontSize: Float = 14f
    var textColor: Int = Color.BLACK
    var borderWidth: Int = 2
    var borderCornerRadius: Float = 2f
    var fixedWidth: Boolean = false
    var readOnly: Boolean = false
    var placeholderText: String? = null
    var concealValue: Boolean? = null
    /**
     * Three states: null means never set and is treated as visible, false skips rendering, and
     * true forces the listener wiring and re-add path just like addWidget.
     */
    private var visibility: Boolean? = null
    private val DEFAULT_FONT_SIZE = 8f
    var textWidgetView: PDFTextWidgetView? = null
    var borderColor: Int? = null
    var backgroundColor: Int? = null
    /**
     * Fallback rect handed to the view; resize overwrites it with the screen-space rect it
     * computes.
     */
    var defaultRect: Rect? = null
    var parentContainer: ViewGroup? = null

    /**
     * Passes addWidget as false, so an existing view keeps its parent and only its layout params
     * are refreshed.
     */
    override fun renderWidget(fragment: DSMPdfViewerFragment, parentContainer: ViewGroup, zoomScaleFactor: Float, zoomInProgress: Boolean) {
        renderWidget(fragment, parentContainer, false, zoomScaleFactor, zoomInProgress)
    }

    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parent: ViewGroup,
        addWidget: Boolean,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean,
    ) {
        // Nothing is drawn while hidden or before the fragment has a PDF viewer.
        if (visibility != false && fragment.getPDFViewer() != null) {
            this.parentContainer = parent
            var editTextString = ""

            // The view's current text wins over content so that typing survives a re-render; the
            // view is detached first when it will be re-added below, because addView rejects a
            // child that still has a parent.
            textWidgetView?.let {
                editTextString = if (it.text.isNullOrEmpty()) {
                    content
                } else {
                    it.text.toString()
                }
                if (addWidget || this.visibility == true) {
                    DSMUtils.hideKeyboard(it.context, it)
                    textWidgetView?.removeTextChangeListener()
                    parent.removeView(textWidgetView)
                }
            }

            if (textWidgetView == null) {
                textWidgetView = PDFTextWidgetView(parent.context)
            }

            val uiUtils = UIUtils()
            val newRect = Rect()
            textWidgetView?.let { textWidgetView ->
                val modifiedRect = Rect(rect)
                // Example: a 300x40 rect at zoom 1.5 gives widthRes 300*0.5 = 150 and heightRes
                // 40*0.75 = 30, so an editable field loses 150 from its right edge and moves up by
                // 30.
                val widthRes = (modifiedRect.width() * (zoomScaleFactor / 3)).toInt()
                val heightRes = (modifiedRect.height() * (zoomScaleFactor / 2)).toInt()

                modifiedRect.left += 2
                // Fixed-width and read-only fields keep their width and raise the top by only 8,
                // so with heightRes 30 the height shrinks by 22 instead of staying the same.
                if (fixedWidth || readOnly) {
                    modifiedRect.top -= 8
                } else {
                    modifiedRect.right -= widthRes
                    modifiedRect.top -= heightRes
                }
                modifiedRect.bottom -= heightRes

                uiUtils.getRect(parent.context, modifiedRect, newRect, zoomScaleFactor)

                val newDefaultRect = Rect()
                defaultRect?.let { defaultRect ->
                    val defaultRectModified = Rect(defaultRect)
                    // Same adjustment for defaultRect, but the products stay Float and are
                    // truncated only at each subtraction.
                    val defaultWidthRes = (defaultRectModified.width() * (zoomScaleFactor / 3))
                    val defaultHeightRes = (defaultRectModified.height() * (zoomScaleFactor / 2))

                    defaultRectModified.left += 2
                    if (fixedWidth || readOnly) {
                        defaultRectModified.top -= 8
                    } else {
                        defaultRectModified.right -= defaultWidthRes.toInt()
                        defaultRectModified.top -= defaultHeightRes.toInt()
                    }
                    defaultRectModified.bottom -= defaultHeightRes.toInt()
                    uiUtils.getRect(parent.context, defaultRectModified, newDefaultRect, zoomScaleFactor)
                }

                // Compared before setRect so it reflects whether the computed screen rect moved
                // since the last render; it gates the resize report at the end.
                val isSameRect = textWidgetView.isRectSame(newRect)
                this.textWidgetView?.fixedWidth = fixedWidth
                textWidgetView.isCursorVisible = false
                textWidgetView.isEnabled = true
                this.textWidgetView?.setPadding(0, 0, 0, 0)
                textWidgetView.setRect(newRect, zoomScaleFactor)
                textWidgetView.inputType = InputType.TYPE_CLASS_TEXT

                // When not zooming, the scaled size is halved and floored at 8: a scaled value of
                // 12 becomes 6 and is raised to 8.
                if (zoomInProgress && readOnly.not()) textWidgetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                else {
                    textWidgetView.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        (uiUtils.getValueAtCurrentScaleForFloat(textWidgetView.context, fontSize, zoomScaleFactor) * 0.5f).let {
                            if (it < DEFAULT_FONT_SIZE) {
                                DEFAULT_FONT_SIZE
                            } else {
                                it
                            }
                        },
                    )
                }

                // A border is drawn only for editable fields that have a border colour.
                borderColor?.let { color ->
                    if (!readOnly) {
                        textWidgetView.setBorder(color, borderWidth, borderCornerRadius, backgroundColor!!)
                    }
                }
                this.textWidgetView?.setTextColor(textColor)

                val params: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(newRect.width(), newRect.height())

                // Read-only fields cannot take focus or input and lose their background.
                if (readOnly) {
                    textWidgetView.isEnabled = false
                    textWidgetView.isFocusable = false
                    textWidgetView.background = null
                }

                // Position is applied by translation, so the layout params only carry the size.
                textWidgetView.translationX = newRect.left.toFloat()
                textWidgetView.translationY = newRect.top.toFloat()

                if (textWidgetView.fixedWidth) {
                    params.width = newRect.width()
                    textWidgetView.width = params.width
                }

                placeholderText?.let {
                    textWidgetView.hint = it
                }
                this.textWidgetView?.defaultRect = defaultRect

                // Listeners are attached only on the add path, matching the detach and
                // removeTextChangeListener call at the top.
                if (addWidget || this.visibility == true) {
                    /**
                     * Report the widget rect when the IME "done" action is triggered
                     */

                    textWidgetView.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Reports the widget's own page rect, not the measured view size.
                            doc.widgetListener?.onWidgetResized(this, Rect(rect))
                        }
                        false
                    }
                    this.textWidgetView?.setTextWidgetViewListener(object : PDFTextWidgetView.IPDFTextWidgetViewListener {
                        override fun getRect(): Rect {
                            return rect
                        }

                        override fun getDefaultRect(): Rect? {
                            return defaultRect
                        }

                        // Adopts the rect reported by the view and recomputes newRect in place;
                        // that same instance was passed to setTextChangeListener below.
                        override fun onSizeChanged(rect: Rect) {
                            this@DSMPDFTextWidget.rect = rect
                            uiUtils.getRect(parent.context, this@DSMPDFTextWidget.rect, newRect, zoomScaleFactor)
                        }
                    })

                    this.textWidgetView?.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(
                            v: View?,
                            event: MotionEvent?,
                        ): Boolean {
                            // Selection is reported on the first touch only, and every touch is
                            // consumed.
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                doc.widgetListener?.onWidgetSelected(this@DSMPDFTextWidget)
                            }
                            //Return true to consume the touch event
                            return true
                        }
                    })
                }

                // If the view holds text that differs from content, a concealed field shows the
                // stored content again, otherwise the typed text is stored. With no typed text, a
                // non-empty content is written into the view.
                if (editTextString.isNotEmpty()) {
                    if (content != editTextString) {
                        if (concealValue == true) textWidgetView.setText(content)
                        else {
                            textWidgetView.setText(editTextString)
                            content = editTextString
                        }
                    }
                } else {
                    if (content != editTextString) textWidgetView.setText(content)
                }

                // Update path: the attached view is resized in place; add path: a fresh text
                // change listener is set and the view joins the parent with params.
                if (!addWidget && this.visibility != true) {
                    textWidgetView.layoutParams = params
                    this.textWidgetView?.newRect = newRect
                    this.textWidgetView?.newDefaultRect = newDefaultRect
                    textWidgetView.width = params.width
                    textWidgetView.height = params.height
                } else {
                    // setting text change listener
                    textWidgetView.setTextChangeListener(textWidgetView.fixedWidth, newRect, newDefaultRect, params)
                    textWidgetView.setTextLayout(textWidgetView.fixedWidth, newRect)
                    parent.addView(this.textWidgetView, params)
                }
                // Null visibility counts as visible, matching the check at the top.
                this.textWidgetView?.visibility = if (this.visibility == true || this.visibility == null) View.VISIBLE else View.GONE

                // The reported rect keeps the page origin and takes width and height from the
                // view's pixel size, converted through getActualValue with the zoom factor and
                // then pxToDp.
                if (!isSameRect || addWidget || this.visibility == true) {
                    val originalRect =
                        Rect(rect.left, rect.top, rect.left, rect.top)
                    val newCalculatedRect = Rect(
                        originalRect.left,
                        originalRect.top,
                        originalRect.left + UIUtils().getActualValue(
                            textWidgetView.context,
                            this.textWidgetView?.width?.toFloat(),
                            zoomScaleFactor,
                        ).pxToDp(textWidgetView.context),
                        originalRect.top + UIUtils().getActualValue(
                            textWidgetView.context,
                            this.textWidgetView?.height?.toFloat(),
                            zoomScaleFactor,
                        ).pxToDp(textWidgetView.context),
                    )
                    doc.widgetListener?.onWidgetResized(this, newCalculatedRect)
                }
            }
        }
    }

    /**
     * Syncs content from the view when one exists, so callers get the latest typed value.
     */
    fun getTextContent(): String {
        // When there is no view, the stored content is kept.
        content = textWidgetView?.text?.toString() ?: content
        return content
    }

    /**
     * Hiding drops the view reference; since renderWidget returns early while visibility is false,
     * a later visible(true) plus render builds a new view and adds it.
     */
    override fun visible(visible: Boolean) {
        this.visibility = visible
        textWidgetView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) textWidgetView = null
    }

    /**
     * Maps the page rect at scale 1 regardless of the current zoom; the page rect is stored even
     * when there is no view.
     */
    override fun resize(rect: Rect) {
        textWidgetView?.let { textWidgetView ->
            val uiUtils = UIUtils()
            val newRect = Rect()
            uiUtils.getRect(textWidgetView.context, rect, newRect, 1f)
            textWidgetView.setRect(newRect, 1f)
            textWidgetView.translationX = newRect.left.toFloat()
            textWidgetView.translationY = newRect.top.toFloat()
            // Only fixed-width fields get a new width; others keep the size set by their text
            // layout.
            if (fixedWidth) {
                val params: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(newRect.width(), newRect.height())
                textWidgetView.width = params.width
                textWidgetView.layoutParams = params
            }
            defaultRect = newRect
            textWidgetView.invalidate()
        }
        this.rect = rect
    }

    /**
     * Hides the soft keyboard for the given view before reporting the widget as unselected.
     */
    override fun deselect(view: View?) {
        view?.let {
            val imm =
                it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
        doc.widgetListener?.onWidgetUnselected(this)
    }

    /**
     * After removal the next renderWidget creates a new view.
     */
    override fun destroyWidget(parentContainer: ViewGroup?) {
        parentContainer?.removeView(textWidgetView)
        textWidgetView = null
    }
}
