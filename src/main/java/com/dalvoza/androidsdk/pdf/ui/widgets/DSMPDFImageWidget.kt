package com.dalvoza.androidsdk.pdf.ui.widgets

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidgetType
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.ui.adapter.PdfViewAdapter
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.views.PDFImageWidgetView

/**
 * DSMPDFImageWidget class represents an image widget in a PDF document.
 * It extends the DSMPDFWidget class to provide properties and methods
 * specific to handling and displaying images within the PDF.
 *
 * @property doc The DSMPDFDoc instance associated with this widget.
 * @property rect The bounding rectangle of the widget in the PDF document.
 * @property page The DSMPDFPage instance containing this widget.
 */
public class DSMPDFImageWidget(override var doc: DSMPDFDoc, override var rect: Rect, override var page: DSMPDFPage) :
    DSMPDFWidget(DSMPDFWidgetType.IMAGE, doc, rect, page) {

    /**
     * Sets a bitmap image for this widget.
     *
     * @param bitmap The bitmap image to set.
     * @param isDefaultImage Flag indicating if this image is the default image.
     */
    fun setBitmapImage(bitmap: Bitmap, isDefaultImage: Boolean = true) {
        // This does not touch the current view; the new bitmap appears on the next renderWidget.
        this.image = bitmap
        this.isDefaultImage = isDefaultImage
    }

    /**
     * The current image displayed in this widget, null if no image is set.
     */
    public var image: Bitmap? = null

    /**
     * Indicates if the image is the default image.
     */
    public var isDefaultImage: Boolean = true

    /**
     * The view representing this image widget.
     */
    private var imageView: PDFImageWidgetView? = null

    /**
     * Visibility status of the widget.
     */
    private var visibility: Boolean = true

    /**
     * The parent container in which this widget's view is added.
     */
    private var parentContainer: ViewGroup? = null

    /**
     * The zoom scale factor used when the view was last rendered.
     */
    private var lastZoomScaleFactor: Float = 1.0f

    /**
     * Renders the widget within the given parent container and fragment context.
     *
     * @param fragment The DSMPdfViewerFragment displaying the PDF.
     * @param parentContainer The container where the image view should be added.
     * @param zoomScaleFactor The current zoom scale factor.
     * @param zoomInProgress Indicates if a zoom operation is in progress.
     */
    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean
    ) {
        // With addWidget false, a resize is reported only when the computed rect differs.
        renderWidget(fragment, parentContainer, false, zoomScaleFactor, zoomInProgress)
    }

    /**
     * Renders the image widget in the parent container.
     *
     * @param fragment The DSMPdfViewerFragment displaying the PDF.
     * @param parentContainer The container where the image view should be added.
     * @param addWidget If true, listeners are notified of the widget's rectangle even if it is unchanged.
     * @param zoomScaleFactor The current zoom scale factor.
     * @param zoomInProgress Indicates if a zoom operation is in progress.
     */
    override fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        addWidget: Boolean,
        zoomScaleFactor: Float,
        zoomInProgress: Boolean
    ) {
        // When hidden, or when the fragment has no viewer, the existing view is left as it is.
        if (visibility && fragment.getPDFViewer() != null) {
            val existingView = fragment.getPDFViewer()?.findViewHolderForAdapterPosition(page.pageIndex)
            val holder = existingView as? PdfViewAdapter.PdfViewHolder

            this.parentContainer = parentContainer
            this.lastZoomScaleFactor = zoomScaleFactor

            // Detach the existing image view if it exists; it is kept, so the rect comparison below
            // sees the previous rect
            imageView?.let {
                // The bitmap is detached before removal and set again below.
                it.setImageBitmap(null)
                (it.parent as? ViewGroup)?.removeView(it)
                // Redraws the region of the view just removed.
                parentContainer.invalidate()
            }

            // Create a new image view if one doesn't exist
            if (imageView == null) {
                imageView = PDFImageWidgetView(parentContainer.context)
            }

            imageView?.apply {
                val utils = UIUtils()
                // image may be null, and then the view shows no bitmap.
                setImageBitmap(image)

                // Calculate the rectangle and check if it's the same as before
                val r = Rect()
                utils.getRect(parentContainer.context, this@DSMPDFImageWidget.rect, r, zoomScaleFactor)
                // Checked before setRect on the next line replaces the view's rect, so it compares
                // against the previous rect.
                val rectSame = isRectSame(r)

                // Set the rectangle and layout parameters
                setRect(r)
                val width = r.width()
                val height = r.height()
                val parseLayoutParams = FrameLayout.LayoutParams(width, height)

                // Position the image view based on calculated rectangle
                translationX = r.left.toFloat()
                translationY = r.top.toFloat()

                // Add a listener to handle selection events
                setOnClickListener {
                    doc.widgetListener?.onWidgetSelected(this@DSMPDFImageWidget)
                }

                // Add the view to the container and notify of any resizing or addition
                parentContainer.addView(this, parseLayoutParams)
                // addWidget forces the notification even when the rect is unchanged, so listeners
                // learn the rect of a newly added widget.
                if (!rectSame || addWidget) {
                    doc.widgetListener?.onWidgetResized(this@DSMPDFImageWidget, r)
                }
            }
        }
    }

    /**
     * Sets the visibility of this widget.
     *
     * @param visible If true, the widget is visible.
     */
    override fun visible(visible: Boolean) {
        this@DSMPDFImageWidget.visibility = visible
        imageView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Resize this widget to the specified rectangle.
     *
     * @param rect The new rectangle for this widget.
     */
    override fun resize(rect: Rect) {
        // With no view, only the stored rect changes, and it is applied on the next renderWidget.
        imageView?.apply {
            val utils = UIUtils()
            val r1 = Rect()
            // Uses the zoom factor of the last renderWidget, so the view matches the rendered page.
            utils.getRect(context, rect, r1, lastZoomScaleFactor)
            setRect(r1)
            translationX = r1.left.toFloat()
            translationY = r1.top.toFloat()
            val parseLayoutParams = FrameLayout.LayoutParams(r1.width(), r1.height())
            layoutParams = parseLayoutParams
            invalidate()
        }
        // Stored after the view is updated, and also when there is no view.
        this.rect = rect
    }

    /**
     * Deselect the widget and notify listeners if applicable.
     *
     * @param view The view to deselect.
     */
    override fun deselect(view: View?) {
        // The view argument is not used; the listener is notified on every call.
        doc.widgetListener?.onWidgetUnselected(this@DSMPDFImageWidget)
    }

    /**
     * Removes the widget from the view and frees associated resources.
     *
     * @param parentContainer The parent container to remove the widget from.
     */
    override fun destroyWidget(parentContainer: ViewGroup?) {
        image?.let {
            if (!it.isRecycled) {
                // A recycled bitmap can no longer be drawn, so image is cleared. setBitmapImage
                // must be called again before the next render shows anything.
                it.recycle()
                image = null
            }
        }
        parentContainer?.removeView(imageView)
        // Redraws the area the removed view occupied.
        parentContainer?.invalidate()
    }
}
