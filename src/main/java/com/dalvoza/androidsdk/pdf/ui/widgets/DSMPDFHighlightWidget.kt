package com.dalvoza.androidsdk.pdf.ui.widgets

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidgetType
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.views.PDFHighlightWidgetView

/**
 * DSMPDFHighlightWidget class represents a highlight widget in a PDF document.
 * It extends the DSMPDFWidget class, providing highlight-specific properties and functionality.
 * This class handles rendering, visibility, color, and opacity of the highlight.
 *
 * @property doc The DSMPDFDoc instance in which this widget exists.
 * @property rect The bounding rectangle of the widget within the PDF document.
 * @property page The DSMPDFPage instance where the widget is located.
 */
public class DSMPDFHighlightWidget(override var doc: DSMPDFDoc, override var rect: Rect, override var page: DSMPDFPage) :
    DSMPDFWidget(DSMPDFWidgetType.HIGHLIGHT, doc, rect, page) {

    /**
     * Color of the highlight (default is yellow).
     */
    public var highlightColor: Int = Color.YELLOW

    /**
     * Opacity of the highlight (default is fully opaque).
     */
    public var opacity: Float = 1.0f

    /**
     * Internal reference to the view representing the highlight widget.
     */
    private var highlightView: PDFHighlightWidgetView? = null

    /**
     * Tracks visibility status of the highlight widget.
     */
    private var visibility: Boolean = true

    /**
     * The zoom scale factor used when the view was last rendered.
     */
    private var lastZoomScaleFactor: Float = 1.0f

    /**
     * Holds the reference to the parent container of the highlight view.
     */
    private var parentContainer: ViewGroup? = null

    /**
     * Renders the highlight widget within the given parent container and fragment context.
     *
     * @param fragment The DSMPdfViewerFragment displaying the PDF.
     * @param parentContainer The parent container where the highlight view should be added.
     * @param zoomScaleFactor Factor to adjust the widget's size based on zoom level.
     * @param zoomInProgress Indicates if zoom operation is in progress.
     */
    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean
    ) {
        // Delegates with addWidget set to false.
        renderWidget(fragment, parentContainer, false, zoomScaleFactor, zoomInProgress)
    }

    /**
     * Renders the highlight widget.
     *
     * @param fragment The DSMPdfViewerFragment displaying the PDF.
     * @param parentContainer The parent container where the highlight view should be added.
     * @param addWidget Indicates if this widget is newly added; not used by this widget.
     * @param zoomScaleFactor Factor to adjust the widget's size based on zoom level.
     * @param zoomInProgress Indicates if zoom operation is in progress.
     */
    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        addWidget: Boolean,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean
    ) {
        // When hidden, or when the fragment has no viewer, nothing is rebuilt and any existing
        // view is left as it is.
        if (visibility && fragment.getPDFViewer() != null) {
            this.parentContainer = parentContainer
            this.lastZoomScaleFactor = zoomScaleFactor

            // Remove previous view if any
            highlightView?.let {
                // The old view is detached and kept, so the null check below builds a view only
                // on the first render and the rect comparison sees the previous rect.
                (it.parent as? ViewGroup)?.removeView(it)
            }

            // Create a new highlight view
            if (highlightView == null) {
                highlightView = PDFHighlightWidgetView(parentContainer.context)
            }

            // Get updated rect based on the zoom scale
            val utils = UIUtils()
            val r = Rect()
            // r is filled from the widget's rect scaled by zoomScaleFactor. The layout params
            // carry only its size; the position comes from the translations.
            utils.getRect(parentContainer.context, rect, r, zoomScaleFactor)
            val width = r.width()
            val height = r.height()
            val parseLayoutParams = FrameLayout.LayoutParams(width, height)

            highlightView?.apply {
                // Taken before setRect below replaces the view's rect, so the comparison is
                // against the previous rect rather than the new one.
                val isRectSame = isRectSame(r)

                // Update translations and appearance properties
                translationX = r.left.toFloat()
                translationY = r.top.toFloat()
                setColor(highlightColor)
                setOpacity(this@DSMPDFHighlightWidget.opacity)

                // Set the rectangle and remove any invalidation flag
                setRect(r, zoomScaleFactor)
                // Cleared here so that invalidateStatus reads false right after a render.
                invalidated = false

                // Add view to parent container
                parentContainer.addView(this, parseLayoutParams)

                // Notify listener if the size of the view has changed
                if (!isRectSame) {
                    // Only a size change is reported. addWidget is ignored here, so a first render
                    // with an unchanged rect reports nothing.
                    doc.widgetListener?.onWidgetResized(this@DSMPDFHighlightWidget, r)
                }
            }
        }
    }

    /**
     * Whether the highlight view is invalidated; false if there is no view.
     */
    val invalidateStatus: Boolean
        get() = highlightView?.invalidated ?: false

    /**
     * Resizes the highlight widget based on a new rectangle size.
     *
     * @param rect The new rectangle defining the updated size of the highlight.
     */
    override fun resize(rect: Rect) {
        // Stored even when no view exists, so the next renderWidget picks up the new rect.
        this.rect = rect
        highlightView?.apply {
            val newR = Rect()
            // Uses the zoom factor of the last renderWidget, so the view matches the rendered page.
            UIUtils().getRect(context, rect, newR, lastZoomScaleFactor)
            setRect(newR, lastZoomScaleFactor)
            translationX = newR.left.toFloat()
            translationY = newR.top.toFloat()
            // Assigning layoutParams requests a new layout with the new size.
            layoutParams = FrameLayout.LayoutParams(newR.width(), newR.height())
            invalidate()
        }
        this.rect = rect
    }

    /**
     * Destroys the highlight widget by removing it from the parent container and clearing references.
     *
     * @param parentContainer The container from which the highlight view should be removed.
     */
    override fun destroyWidget(parentContainer: ViewGroup?) {
        parentContainer?.removeView(highlightView)
        // Once cleared, visible() and invalidateStatus no longer reach the removed view.
        highlightView = null
    }

    /**
     * Toggles the visibility of the highlight widget.
     *
     * @param visible True to show the highlight, false to hide it.
     */
    override fun visible(visible: Boolean) {
        // The flag is kept so that later renders are skipped while the widget is hidden. GONE also
        // frees the view's layout space.
        this.visibility = visible
        highlightView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
