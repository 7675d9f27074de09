/*
 * Feeds a RecyclerView one item per PDF page, drawing each page image with its widgets at a size
 * computed from the page and the adapter's current zoom scale. The zoom state lives here. init
 * takes a starting scale from UIUtils and makes it the floor. applyZoomChanges multiplies and
 * bounds the scale, then rebinds either every item or the items around the page in view, so
 * onBindViewHolder recomputes sizes. The layout manager reads the same scale through the estimated
 * width and height callbacks. Callers set zoomInProgress and tapped before a rebind, because bind
 * passes them into widget rendering.
 */
package com.dalvoza.androidsdk.pdf.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.androidsdk.core.extensions.Extensions
import com.dalvoza.androidsdk.pdf.R
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFRenderListener
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFViewerSettings
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidgetType
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.domain.utils.Utils
import com.dalvoza.androidsdk.pdf.ui.common.TwoWayLayoutManager
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.views.TilingPageImageView
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFTextWidget
import kotlin.math.max

typealias DSMPage = DSMPDFPage

/**
 * Adapter positions follow the order of pageList, and the list is never changed here, so
 * getItemCount, getPage and getPagePosition all index the same fixed list.
 */
internal class PdfViewAdapter(
    private val context: Context,
    private val fragment: DSMPdfViewerFragment,
    private val pageList: List<DSMPage>,
    private val pdfViewerSettings: DSMPDFViewerSettings?,
    private val renderListener: DSMPDFRenderListener?
) :
    RecyclerView.Adapter<PdfViewAdapter.PdfViewHolder>(),
    TwoWayLayoutManager.ItemDimensionListener {

    private val TAG = "PdfViewAdapter"
    /**
     * The 0.1f default is overwritten in init by the starting scale, so zooming out can never go
     * below the scale the viewer opened at.
     */
    private var minZoomScale: Float = 0.1f
    private val uiUtils: UIUtils = UIUtils()

    /**
     * Read by every size computation in this adapter; only applyZoomChanges changes it after init.
     */
    var zoomScale: Float
        private set

    private var initialZoomScale: Float
    private var zoomScaleFactor = 0f
    private var zoomInProgress: Boolean = false
    /**
     * When true, text widgets are still rendered while a text widget has focus; when false, a
     * focused text widget stops all widget rendering for the page.
     */
    private var tapped: Boolean = false
    private var maxZoomScale: Float

    inner class PdfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pageImageContainer: ViewGroup =
            itemView.findViewById<ViewGroup>(R.id.pdf_page_image_container)!!
        private val pageTilingView: TilingPageImageView =
            itemView.findViewById<TilingPageImageView>(R.id.pdf_page_tiling_image_view)!!
        private val widgetContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.widget_container)!!

        /**
         * A value of -1 means that no widgets have been laid out for the current binding, so the
         * next bind of a page with widgets resets them.
         */
        var previousPosition: Int = -1

        fun bind(dsmPage: DSMPage?, position: Int, pageWidth: Int, pageHeight: Int) {
            // Background color and page spacing: If present
            pdfViewerSettings?.let {
                it.backgroundColor?.let { pageImageContainer.setBackgroundColor(it.color) }
                it.pageSpacing?.let { pageSpacing ->
                    pageImageContainer.setPadding(
                        Extensions.dpToPx(pageSpacing.left, context),
                        Extensions.dpToPx(pageSpacing.top, context),
                        Extensions.dpToPx(pageSpacing.right, context),
                        Extensions.dpToPx(pageSpacing.bottom, context)
                    )
                }
            }
            // Both layers get the same scaled size, so widgets placed in widgetContainer line up
            // with the page image underneath.
            pageTilingView.layoutParams = FrameLayout.LayoutParams(pageWidth, pageHeight)
            widgetContainer.layoutParams = FrameLayout.LayoutParams(pageWidth, pageHeight)

            dsmPage?.let {
                // Image
                pageTilingView.setImage(it.uri.toString(), pageWidth, pageHeight)

                var shouldResetWidgets: Boolean = false
                // For example, a holder last bound to position 3 and now bound to 5 passes true.
                // Rebinding position 3 after a zoom passes false.
                if (previousPosition != adapterPosition) {
                    // Widgets are reset only when the holder is bound to a new position
                    if (it.widgets.isNotEmpty()) {
                        shouldResetWidgets = true
                        // Only pages with widgets update this, so a widgetless page keeps the
                        // older value.
                        previousPosition = adapterPosition
                    }
                }
                // A non-empty result means a text field is being edited, which switches the loop
                // below to its restricted mode.
                val filteredWidgetList: List<DSMPDFWidget> = it.widgets.filter { widget ->
                    // Text widgets that currently have focus
                    if (widget is DSMPDFTextWidget) {
                        widget.textWidgetView?.let { view ->
                            view.isFocused
                        } ?: false
                    } else false
                }
                // Render this page's widgets; while a text widget has focus, only text widgets are rendered after a tap
                it.widgets.forEach { widget: DSMPDFWidget ->
                    if (widget.page.pageIndex == adapterPosition) {
                        if ( filteredWidgetList.isEmpty()) {
                            widget.renderWidget(
                                fragment,
                                widgetContainer,
                                shouldResetWidgets,
                                zoomScale,
                                zoomInProgress
                            )
                        } else if (widget.type == DSMPDFWidgetType.TEXT && tapped) {
                            widget.renderWidget(
                                fragment,
                                widgetContainer,
                                shouldResetWidgets,
                                zoomScale,
                                zoomInProgress
                            )
                        }
                    }
                }
                // Runs on every bind, including rebinds caused by zooming, so the listener can get
                // the same page several times, each 100 ms after its bind.
                pageTilingView.postDelayed({renderListener?.onRendered(it)}, 100)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the item itself.
        val view = inflater.inflate(R.layout.pdf_item_view, parent, false)
        return PdfViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

    override fun getItemId(position: Int): Long {
        // Two pages with the same pageIndex would get the same id.
        return pageList[position].pageIndex.toLong()
    }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        val page = pageList[position]
        // The scaled sizes are truncated by toInt, so an item can be up to one pixel smaller than
        // the computed size.
        val originalWidth =
            uiUtils.getWidthOfPageAtCurrentScale(context, page, zoomScale)
        val originalHeight =
            uiUtils.getHeightOfPageAtCurrentScale(context, page, zoomScale)
        holder.bind(
            dsmPage = page,
            position = position,
            pageWidth = originalWidth.toInt(),
            pageHeight = originalHeight.toInt()
        )
    }

    override fun onViewRecycled(holder: PdfViewHolder) {
        super.onViewRecycled(holder)
        // Clear the holder's widgets and page tiles
        holder.itemView.findViewById<ViewGroup>(R.id.widget_container)!!.removeAllViews()

        holder.itemView.findViewById<TilingPageImageView>(R.id.pdf_page_tiling_image_view)!!
            .clearViews()
        holder.previousPosition = -1
    }

    /**
     * Returns null for any out-of-range index, which lets the estimate callbacks fall back to 0.
     */
    fun getPage(index: Int): DSMPage? {
        return if (isValidPosition(index)) pageList[index] else null
    }

    private fun isValidPosition(position: Int): Boolean {
        return pageList.isNotEmpty() && position >= 0 && position < pageList.size
    }

    fun getPagePosition(dsmPage: DSMPage): Int {
        // indexOf compares pages with equals and gives -1 when the page is not in the list.
        return pageList.indexOf(dsmPage)
    }

    fun getPageSpacing(context: Context): Int {
        // Only the top spacing is converted here, not the other sides.
        return Extensions.dpToPx(pdfViewerSettings?.pageSpacing?.top, context)
    }

    fun setZoomInProgress(zoomInProgress: Boolean) {
        this.zoomInProgress = zoomInProgress
    }

    fun setTapped(tapped: Boolean) {
        this.tapped = tapped
    }

    /**
     * Returns the scale that was actually applied, which can differ from zoomScale times
     * scaleFactor once it is bounded.
     */
    fun applyZoomChanges(
        scaleFactor: Float,
        pageInView: DSMPage?,
        visibleHolderPosition: Int
    ): Float {
        zoomScaleFactor = scaleFactor
        val tempZoomScale = zoomScale * scaleFactor
        // A shrinking gesture that would land at or below the minimum sets zoomScale to minZoomScale
        // and redraws; when zoomScale is already at the minimum it returns minZoomScale without
        // redrawing. For example, with zoomScale 0.5, a minimum of 0.5 and a factor of 0.9, the
        // result is 0.45, so 0.5 is returned and nothing is notified. A zero or negative factor
        // skips this check.
        if (scaleFactor > 0 && tempZoomScale <= minZoomScale && zoomScale <= minZoomScale)
            return minZoomScale
        // For example, zoomScale 0.8 with a factor of 1.5 gives a candidate of 1.2, which is then
        // bounded by minZoomScale and maxZoomScale.
        zoomScale = Utils().getMinWithinRange(minZoomScale, tempZoomScale, maxZoomScale)

        if (pageInView == null) {
            // With no page in view, every item is rebound at the new size.
            notifyDataSetChanged()
        } else {
            resetRequiredPages(pageInView)
        }

        return zoomScale
    }

    private fun getWidthOfLargestPage(pageList: List<DSMPage>): Int {
        var maxWidth: Int = 0
        for (page in pageList) {
            if (page.pageWidth > maxWidth)
                maxWidth = page.pageWidth
        }

        return maxWidth
    }

    /**
     * Rebinds the page in view and its neighbours. With 5 pages, a page at 0 rebinds 0–1, at 4
     * rebinds 3–4, and at 2 rebinds 1–3. A page that is not in the list gives position -1, which
     * matches no branch, so nothing is notified.
     */
    private fun resetRequiredPages(pageInView: DSMPage) {
        if (itemCount == 0)
            return

        val lastpageInView = page@ getPagePosition(pageInView)
        val previousPageInView = page@ lastpageInView - 1
        if (lastpageInView == 0) {
            if (itemCount == 1) {
                notifyItemChanged(lastpageInView)
            } else if (itemCount > 1) {
                notifyItemRangeChanged(lastpageInView, 2)
            }
        } else if (lastpageInView == itemCount - 1) {
            if (previousPageInView >= 0 && itemCount > 1) {
                notifyItemRangeChanged(previousPageInView, 2)
            }
        } else if (previousPageInView >= 0 && itemCount > 2) {
            notifyItemRangeChanged(previousPageInView, 3)
        }
    }

    companion object {
        const val DEFAULT_DPI = 72
        const val DEFAULT_MAX_ZOOM_SCALE = 1.0f
    }

    /**
     * Gives the layout manager the scaled page width plus pageWidthOffset, both computed from the
     * same zoomScale that onBindViewHolder uses, so estimates track the drawn sizes.
     */
    override fun getEstimatedWidthForItem(position: Int): Int {
        return getPage(position)?.let {
            uiUtils.getWidthOfPageAtCurrentScale(context, it, zoomScale).toInt() + Extensions.dpToPx(
                pdfViewerSettings?.pageSpacing?.pageWidthOffset, context
            )
        } ?: 0
    }

    /**
     * Works like the width estimate, adding pageHeightOffset to the scaled page height.
     */
    override fun getEstimatedHeightForItem(position: Int): Int {
        return getPage(position)?.let {
            uiUtils.getHeightOfPageAtCurrentScale(context, it, zoomScale).toInt() + Extensions.dpToPx(
                pdfViewerSettings?.pageSpacing?.pageHeightOffset,
                context
            )
        } ?: 0
    }

    init {
        // This runs after the property initializers, so it replaces the default minimum.
        zoomScale = uiUtils.getScaleForFittingLargestPageToWidth(context, pageList, pdfViewerSettings)
        minZoomScale = zoomScale
        initialZoomScale = zoomScale
        // For example, a starting scale of 0.6 allows zooming up to 1.0. A starting scale of 1.4
        // makes 1.4 the maximum, so zooming in has no room from the start.
        maxZoomScale = max(DEFAULT_MAX_ZOOM_SCALE, zoomScale)
    }
}
