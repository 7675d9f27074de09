/*
 * Models a drop-down form field on a PDF page and shows it as a spinner view with an arrow icon
 * laid over the page container. The setters only store options, selection and style values, and
 * they take effect on the next renderWidget call. Rendering converts the page rect to container
 * coordinates at the given zoom, wires selection changes to doc.widgetListener, styles the text
 * and background, and adds both views to the container. resize reuses the zoom of the last render
 * to move the existing views. destroyWidget drops both views, so the next render builds new ones.
 */
package com.dalvoza.androidsdk.pdf.ui.widgets

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import com.dalvoza.androidsdk.pdf.R
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidgetType
import com.dalvoza.androidsdk.pdf.domain.utils.BitmapUtils
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.ui.adapter.PDFDropdownSpinnerAdapter
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.views.PDFDropdownWidgetView

/**
 * The doc, rect and page properties are overridden as vars so that resize can replace the stored
 * page rect after moving the views.
 */
class DSMPDFDropDownWidget(doc: DSMPDFDoc, rect: Rect, page: DSMPDFPage) : DSMPDFWidget(DSMPDFWidgetType.DROP_DOWN, doc, rect, page) {

    /**
     * Both views are created together on the first render and cleared together in destroyWidget,
     * so they are either both present or both null.
     */
    private var dropDownWidgetView: PDFDropdownWidgetView? = null
    private var iconView: ImageView? = null
    override var doc: DSMPDFDoc = doc
    override var rect: Rect = rect
    override var page: DSMPDFPage = page
    private var parentContainer: ViewGroup? = null
    /**
     * Starts as an empty list and becomes null only through setOptions(null); addOption,
     * deleteOption and deleteOptions do nothing while it is null.
     */
    private var options: List<String>? = ArrayList()
    /**
     * The colour fields hold colour resource ids, because rendering resolves them with
     * ResourcesCompat.getColor.
     */
    private var borderColor: Int? = null
    private var backgroundColor: Int? = null
    private var fontSize: Double? = null
    private var itemColor: Int? = null
    private var selectedOption: String? = null
    /**
     * The three border fields stay null until setBorderStyle runs; rendering then uses the
     * BitmapUtils defaults.
     */
    private var borderWidth: Int? = null
    private var borderHorizontalRadius: Int? = null
    private var borderVerticalRadius: Int? = null
    /**
     * When false, renderWidget returns without touching any view.
     */
    private var visibility: Boolean = true
    /** The zoom scale factor used when the views were last rendered. */
    private var lastZoomScaleFactor: Float = 1.0f

    fun getOptions(): List<String>? {
        return options
    }

    fun setOptions(options: List<String>?) {
        this.options = options
    }

    fun getSelectedOption(): String? {
        return selectedOption
    }

    fun setSelectedOption(selectedOption: String?) {
        this.selectedOption = selectedOption
    }

    fun getBorderColor(): Int? {
        return borderColor
    }

    fun setBorderColor(borderColor: Int?) {
        this.borderColor = borderColor
    }

    fun getBackgroundColor(): Int? {
        return backgroundColor
    }

    fun setBackgroundColor(backgroundColor: Int?) {
        this.backgroundColor = backgroundColor
    }

    fun getFontSize(): Double? {
        return fontSize
    }

    fun setFontSize(fontSize: Double?) {
        this.fontSize = fontSize
    }

    fun getItemColor(): Int? {
        return itemColor
    }

    fun setItemColor(itemColor: Int?) {
        this.itemColor = itemColor
    }

    fun setBorderStyle(width: Int, horizontalRadius: Int, verticalRadius: Int) {
        this.borderWidth = width
        this.borderHorizontalRadius = horizontalRadius
        this.borderVerticalRadius = verticalRadius
    }

    fun addOptions(options: Array<String>) {
        // Builds a new list from the array, and the earlier options are not kept.
        this.options = options.toList()
    }

    fun replaceOptions(options: Array<String>) {
        this.options = options.toList()
    }

    fun deleteOptions() {
        if (this.options != null)
            this.options = emptyList()
    }

    fun addOption(option: String) {
        if (this.options != null)
            // List plus returns a new list with the option appended, so ["A","B"] + "C" gives
            // ["A","B","C"]; duplicates are kept.
            this.options = this.options!! + option
    }

    fun deleteOption(option: String) {
        if (this.options != null)
            // List minus removes only the first match, so ["A","B","A"] - "A" gives ["B","A"].
            this.options = this.options!! - option
    }

    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean,
    ) {
        // Delegates with addWidget set to false.
        renderWidget(fragment, parentContainer, false, zoomScaleFactor, zoomInProgress)
    }

    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        addWidget: Boolean,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean,
    ) {
        // Nothing is drawn while the widget is hidden or the fragment has no PDF viewer.
        if (visibility && fragment.getPDFViewer() != null) {
            this.parentContainer = parentContainer
            // Stored so that resize can convert later rects at the zoom the views were drawn with.
            this.lastZoomScaleFactor = zoomScaleFactor
            // Any views from an earlier render are detached and kept, so repeated renders never
            // leave duplicate views in the container and the rect comparison sees the previous rect.
            dropDownWidgetView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                iconView?.let { icon ->
                    (icon.parent as? ViewGroup)?.removeView(icon)
                }
            }
            // Views are built only when none exist yet, so a repeated render reuses them together
            // with their current state.
            if (dropDownWidgetView == null) {
                dropDownWidgetView = PDFDropdownWidgetView(parentContainer.context)
                iconView = ImageView(parentContainer.context).apply {
                    setImageResource(R.drawable.drop_down_arrow)
                }
            }

            // The adapter gets its own copy of the options, so later option changes only appear
            // after another render; a null font size falls back to DEFAULT_TEXT_SIZE.
            val adapter = PDFDropdownSpinnerAdapter(
                parentContainer.context,
                android.R.layout.simple_spinner_item,
                options?.toMutableList() ?: mutableListOf(),
                fontSize?.toFloat() ?: DEFAULT_TEXT_SIZE,
                zoomScaleFactor,
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val uiUtils = UIUtils()
            val rect = Rect()
            // getRect writes the page rect, scaled by the zoom factor, into the local rect, and
            // width and height are taken from that scaled result.
            uiUtils.getRect(parentContainer.context, this.rect, rect, zoomScaleFactor)
            val width = rect.width()
            val height = rect.height()
            val layoutParams = FrameLayout.LayoutParams(
                width,
                height,
            )
            // The comparison runs before setRect stores the new rect; when the rects differ,
            // onWidgetResized fires at the end of the render.
            val isRectSame = dropDownWidgetView?.isRectSame(rect) ?: false

            dropDownWidgetView?.let { dropDownView ->
                dropDownView.setRect(rect, zoomScaleFactor)
                dropDownView.adapter = adapter
                dropDownView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        if (view is TextView) {
                            val textSize = fontSize?.toFloat() ?: DEFAULT_TEXT_SIZE
                            val scaledTextSize = uiUtils.getValueAtCurrentScale(
                                dropDownView.context,
                                textSize.toInt(),
                                zoomScaleFactor,
                            )
                            view.apply {
                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    scaledTextSize,
                                )
                                setTextColor(
                                    ResourcesCompat.getColor(
                                        dropDownView.resources,
                                        itemColor ?: android.R.color.black,
                                        null,
                                    ),
                                )
                            }
                        }
                        // The flag is true only when the pick differs from the stored selection;
                        // for example, going from "A" to "B" gives true, and picking "A" again
                        // gives false.
                        val notifyUndoStack = selectedOption != options?.get(position)
                        selectedOption = options?.get(position)
                        doc.widgetListener?.onWidgetSelected(
                            this@DSMPDFDropDownWidget,
                            notifyUndoStack,
                        )
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        // Clears the stored selection, so the next render does not restore any
                        // item.
                        selectedOption = null
                    }
                }

                // Restores the stored selection by its index in the options; an option that is no
                // longer in the list gives -1, and the spinner keeps its default item.
                selectedOption?.let { selectedOption ->
                    val index = options?.indexOf(selectedOption)
                    if (index != null && index >= 0) {
                        dropDownView.setSelection(index)
                    }
                }
            }

            // Styles the TextView children that exist at this moment; views picked later are
            // styled in onItemSelected instead. setTextSize without a unit uses scaled pixels,
            // while onItemSelected passes DIP.
            dropDownWidgetView?.children?.forEach { childView ->
                if (childView is TextView) {
                    val textSize = fontSize?.toFloat() ?: DEFAULT_TEXT_SIZE
                    val scaledTextSize = uiUtils.getValueAtCurrentScale(
                        childView.context,
                        textSize.toInt(),
                        zoomScaleFactor,
                    )
                    childView.apply {
                        setTextSize(scaledTextSize)
                        setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                itemColor ?: android.R.color.black,
                                null,
                            ),
                        )
                    }
                }
            }
            dropDownWidgetView?.apply {
                backgroundColor?.let { color ->
                    setBackgroundColor(
                        ResourcesCompat.getColor(resources, color, null),
                    )
                    // The same colour resource also serves as the popup background drawable.
                    setPopupBackgroundDrawable(ResourcesCompat.getDrawable(resources, color, null))
                }
                // A border is drawn only when a border colour is set: the current background is
                // turned into a bitmap, and BitmapUtils.setBorder draws the outline. When
                // setBorder returns null, the background is left unchanged.
                borderColor?.let { color ->
                    val background = background
                    val borderWidth = borderWidth ?: BitmapUtils.BORDER_DEFAULT_WIDTH
                    // The border bitmap is sized from the unscaled widget rect
                    val borderedViewWidth =
                        this@DSMPDFDropDownWidget.rect.width() - (borderWidth * 2)
                    val borderedViewHeight =
                        this@DSMPDFDropDownWidget.rect.height() - (borderWidth * 2)
                    val bitmap = background!!.toBitmap(borderedViewWidth, borderedViewHeight)
                    val bitmapUtils = BitmapUtils()
                    val borderColor = ResourcesCompat.getColor(
                        resources,
                        borderColor ?: android.R.color.black,
                        null,
                    )
                    val borderHorizontalRadius =
                        borderHorizontalRadius?.toFloat()
                            ?: BitmapUtils.DROP_DOWN_BORDER_DEFAULT_HORIZONTAL_RADIUS
                    val borderVerticalRadius =
                        borderVerticalRadius?.toFloat()
                            ?: BitmapUtils.DROP_DOWN_BORDER_DEFAULT_VERTICAL_RADIUS
                    bitmapUtils.setBorder(
                        bitmap,
                        borderColor,
                        borderWidth,
                        borderHorizontalRadius,
                        borderVerticalRadius,
                    )?.let { image ->
                        val bitmapDrawable = BitmapDrawable(
                            resources,
                            image,
                        )
                        setBackground(bitmapDrawable)
                    }
                }
            }
            iconView?.apply {
                setImageResource(R.drawable.drop_down_arrow)
            }

            // The icon is a square whose side is the scaled rect height, placed at the right edge.
            // For a rect from 100 to 300 that is 40 tall, the icon starts at x 260.
            val iconParams = FrameLayout.LayoutParams(
                rect.height(),
                rect.height(),
            )
            dropDownWidgetView?.apply {
                translationX = rect.left.toFloat()
                translationY = rect.top.toFloat()
            }
            iconView?.apply {
                translationX = rect.right.toFloat() - rect.height()
                translationY = rect.top.toFloat()
            }
            // Both views were detached earlier in this render, so each is added back exactly once.
            parentContainer.run {
                addView(dropDownWidgetView, layoutParams)
                addView(iconView, iconParams)
            }
            if (!isRectSame) {
                doc.widgetListener?.onWidgetResized(this@DSMPDFDropDownWidget, rect)
            }
        }
    }

    override fun deselect(view: View?) {
        // The listener is notified before the view's onDetachedFromWindow is called directly.
        doc.widgetListener?.onWidgetUnselected(this)
        dropDownWidgetView?.onDetachedFromWindow()
    }

    override fun visible(visible: Boolean) {
        visibility = visible
        // GONE also frees the layout space, and the stored flag stops later renders until the
        // widget is made visible again.
        dropDownWidgetView?.visibility = if (visible) View.VISIBLE else View.GONE
        iconView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Uses the zoom factor of the last render, so the views match the rendered page; the stored
     * rect is replaced only after both views are moved.
     */
    override fun resize(rect: Rect) {
        // Repeats the coordinate conversion of renderWidget for each view, so both views follow
        // the same scaled rect.
        dropDownWidgetView?.let { popupWidget ->
            val uiUtils = UIUtils()
            val newRect = Rect()
            uiUtils.getRect(
                popupWidget.context,
                rect,
                newRect,
                lastZoomScaleFactor,
            )
            popupWidget.setRect(newRect, lastZoomScaleFactor)
            popupWidget.translationX = newRect.left.toFloat()
            popupWidget.translationY = newRect.top.toFloat()
            popupWidget.layoutParams = FrameLayout.LayoutParams(
                newRect.width(),
                newRect.height(),
            )
            popupWidget.invalidate()
        }
        iconView?.let { icon ->
            val uiUtils = UIUtils()
            val newRect = Rect()
            uiUtils.getRect(
                icon.context,
                rect,
                newRect,
                lastZoomScaleFactor,
            )
            // Keeps the icon square against the right edge, the same as in renderWidget.
            icon.translationX = (newRect.right.toFloat()) - newRect.height().toFloat()
            icon.translationY = newRect.top.toFloat()
            icon.layoutParams = FrameLayout.LayoutParams(
                newRect.height(),
                newRect.height(),
            )
            icon.invalidate()
        }
        // The page-space rect is stored last, so the next render and the border bitmap use the new
        // size.
        this.rect = rect
    }

    /**
     * A null container leaves the views attached, but the references are still cleared below.
     */
    override fun destroyWidget(parentContainer: ViewGroup?) {
        parentContainer?.run {
            removeView(dropDownWidgetView)
        }
        parentContainer?.run {
            removeView(iconView)
        }
        // Clearing the references makes the next render build fresh views and a fresh arrow icon.
        dropDownWidgetView = null
        iconView = null
    }

    companion object {
        /**
         * Used whenever fontSize is null, both for the adapter and for the text views.
         */
        const val DEFAULT_TEXT_SIZE: Float = 20.0f
        const val DEFAULT_DROPDOWN_MIN_HEIGHT = 40
        const val DEFAULT_DROPDOWN_MIN_WIDTH = 64
    }
}
