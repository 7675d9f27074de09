/*
 * Zooms the PDF page list from pinch gestures and keeps the point under the fingers in place while
 * the scale changes. Touch events reach an Android ScaleGestureDetector through
 * recordOnTouchEvent. onScaleBegin accepts only pinches centred on a child view, onScale passes
 * each incremental factor to performZoom, and onScaleEnd clears zoomInProgress. performZoom asks
 * PdfViewAdapter for the new scale and scrolls the DocumentDragAutoScrollHelper by an offset from
 * scaleOrigin. scaleOrigin and updatePoint share mutable state (zoomOrigin, viewTouch,
 * pageTabAdapter and their last copies), so the two scaleOrigin calls in performZoom must stay in
 * that order.
 */
package com.dalvoza.androidsdk.pdf.ui.controllers

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.androidsdk.core.extensions.Extensions
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFViewerSettings
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.ui.adapter.PageTabAdapter
import com.dalvoza.androidsdk.pdf.ui.adapter.PdfViewAdapter
import com.dalvoza.androidsdk.pdf.ui.common.DocumentDragAutoScrollHelper
import com.dalvoza.androidsdk.pdf.ui.common.TwoWayLayoutManager

import kotlin.math.hypot

internal open class PinchZoomController(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val autoScrollerHelper: DocumentDragAutoScrollHelper?,
    private val pinchZoomListener: IPinchZoomController,
    private val pdfViewerSettings: DSMPDFViewerSettings?
) : ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Passes this object as its own listener, so the OnScaleGestureListener overrides below
     * receive the scale events.
     */
    private val scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, this)
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * True for the span of an accepted pinch; GestureController reads it to skip double-tap zoom
     * meanwhile.
     */
    var zoomInProgress = false
    /**
     * Content-space point stored by the previous scaleOrigin call and used as the pre-zoom anchor
     * by the next one.
     */
    private var zoomOrigin = PointF(0f, 0f)
    var viewTouch: PointF? = null
    var lastViewTouch: PointF? = null
    /**
     * Page hits from the previous and current updatePoint calls; a null pageTabAdapter makes
     * scaleOrigin return its input point unchanged.
     */
    var lastPageTabAdapter: PageTabAdapter? = null
    var pageTabAdapter: PageTabAdapter? = null

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        val child = recyclerView.findChildViewUnder(detector.focusX, detector.focusY)
        val itemPosition = child?.let {
            recyclerView.getChildLayoutPosition(child)
        } ?: RecyclerView.NO_POSITION
        // Returning false keeps the detector from reporting scale steps, so a zoom starts only
        // with the focus over a page view.
        if(itemPosition == RecyclerView.NO_POSITION) {
            return false
        }
        // Stops the parent from intercepting the following moves as its own scroll while the pinch
        // runs.
        recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
        zoomInProgress = true
        pinchZoomListener.setZoomInProgress(true)
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // scaleFactor is relative to the previous scale event, so each step applies only the
        // change since the last onScale.
        val zoomBy = detector.scaleFactor

        val focusPoint = PointF(detector.focusX, detector.focusY)
        val child = recyclerView.findChildViewUnder(detector.focusX, detector.focusY)
        val itemPosition = child?.let {
            recyclerView.getChildAdapterPosition(child)
        } ?: RecyclerView.NO_POSITION
        pinchZoomListener.onPinchZoom(focusPoint)
        performZoom(focusPoint, zoomBy, itemPosition)

        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        zoomInProgress = false
        pinchZoomListener.setZoomInProgress(false)
    }

    /**
     * The first scaleOrigin call, with factor 1, refreshes the touched page and stores the current
     * content point in zoomOrigin; the second turns the real scale ratio into the scroll that
     * keeps that point under the finger. With 8 px spacing, anchor x 208 and scale going from 1.0
     * to 1.5, the offset is 8 + (208 - 8) * 1.5 - 208 = 100 px, if scrolling did not change
     * between the calls.
     */
    internal fun performZoom(initialFocusPoint: PointF, zoomBy: Float, itemPosition: Int) {
        val pdfAdapter = recyclerView.adapter as? PdfViewAdapter
        scaleOrigin(initialFocusPoint, 1f)
        pdfAdapter?.let {
            val oldScale = pdfAdapter.zoomScale
            val newScale =
                pdfAdapter.applyZoomChanges(
                    scaleFactor = zoomBy,
                    pageInView = null,
                    visibleHolderPosition = itemPosition
                )
            val focusPoint: PointF = scaleOrigin(
                initialFocusPoint, when {
                    // Guards against dividing by a zero old scale by using the new scale itself as
                    // the factor.
                    oldScale > 0 -> newScale / oldScale
                    else -> newScale
                }
            )

            // Without the helper the zoom is applied but no compensating scroll happens.
            if (autoScrollerHelper != null) {
                autoScrollerHelper.scrollTargetBy(focusPoint.x.toInt(), focusPoint.y.toInt())
            }
        }
    }

    // Returns the scroll offset that keeps the touched point in place after scaling
    private fun scaleOrigin(originInitial: PointF, scaleBy: Float): PointF {
        var origin = originInitial

        // Runs first so pageTabAdapter reflects the page now under this point.
        updatePoint(origin)
        if (pageTabAdapter != null) {
            val pdfAdapter = recyclerView.adapter as? PdfViewAdapter
            val layoutManager = (recyclerView.layoutManager as? TwoWayLayoutManager)

            val tabVerticalScroll =
                layoutManager?.computeVerticalScrollOffset(RecyclerView.State()) ?: 0
            val tabHorizontalScroll =
                layoutManager?.computeHorizontalScrollOffset(RecyclerView.State()) ?: 0

            // Adding the scroll offsets turns the view point into content coordinates, so
            // zoomOrigin stays comparable across scrolls.
            origin = PointF(origin.x + tabHorizontalScroll, origin.y + tabVerticalScroll)

            val position = if (pageTabAdapter != null && pdfAdapter != null) {
                pdfAdapter.getPagePosition(pageTabAdapter?.pdfPage!!)
            } else {
                0
            }

            val pageSpacing = pdfViewerSettings?.pageSpacing?.top
            val pageSpacingPx = Extensions.dpToPx(pageSpacing, context)

            // The page's adapter index multiplies the vertical spacing: with 8 px top spacing and
            // page index 2 this is 16 px.
            val pageSpacingHeight = position * pageSpacingPx.toFloat()

            // Scales the stored anchor about the spacing origin and subtracts the current point,
            // giving the distance to scroll; with scaleBy 1 and zoomOrigin equal to the current
            // point both axes are 0.
            val newOrigin = PointF(
                pageSpacingPx.toFloat() +
                        ((zoomOrigin.x - pageSpacingPx.toFloat()) * scaleBy) - origin.x,
                pageSpacingHeight +
                        ((zoomOrigin.y - pageSpacingHeight) * scaleBy) - origin.y
            )
            // Stored so the next call, normally the second one in performZoom, scales from this
            // point.
            zoomOrigin = origin
            origin = newOrigin
        }
        return origin
    }

    /**
     * Moves the current touch and page into the last fields before recomputing them; a null point
     * changes nothing.
     */
    fun updatePoint(initialPoint: PointF?) {
        initialPoint?.let {
            lastViewTouch = viewTouch
            lastPageTabAdapter = pageTabAdapter
            viewTouch = initialPoint
            pageTabAdapter = createPageAdapterUsingTouch(initialPoint)
        }
    }

    /**
     * Returns the page whose view holds the point, with its scaled size and the point relative to
     * that view. Otherwise it uses the nearest page corner, and returns null when there is no
     * child view or no page to use.
     */
    private fun createPageAdapterUsingTouch(originInitial: PointF): PageTabAdapter? {
        val pdfAdapter = recyclerView.adapter as? PdfViewAdapter
        val layoutManager = recyclerView.layoutManager as? TwoWayLayoutManager
        // Child index i is paired with adapter position firstVisible + i, wrapping to 0 past the
        // last item, which matches only while children are in adapter order.
        var counter = layoutManager?.getFirstVisiblePosition() ?: 0
        val origin = PointF(originInitial.x, originInitial.y)

        val pageSpacing = pdfViewerSettings?.pageSpacing?.top
        val pageSpacingPx = Extensions.dpToPx(pageSpacing, context)
        val pageSpacingLeft = pdfViewerSettings?.pageSpacing?.left
        val pageSpacingLeftPx = Extensions.dpToPx(pageSpacingLeft, context)

        // Running minimum of distance, view and page among views that do not contain the point.
        var closestCorner = Triple(Double.MAX_VALUE, null as View?, null as DSMPDFPage?)

        val uiUtils = UIUtils()

        run breaking@{
            (0 until recyclerView.childCount).forEach { index ->
                val tab = recyclerView.getChildAt(index)
                if (tab == null) return@forEach
                // Both axes are shifted by the top spacing in pixels before the hit test.
                val tabTop = tab.top + pageSpacingPx
                val tabBottom = tabTop + tab.height
                val tabLeft = tab.left + pageSpacingPx
                val tabRight = tabLeft + tab.width
                if (origin.x >= tabLeft && origin.x < tabRight
                    && origin.y >= tabTop && origin.y < tabBottom
                ) {
                    // origin is a copy, so making it local to the page view leaves the caller's
                    // point unchanged.
                    origin.x -= tabLeft
                    origin.y -= tabTop
                    val page = pdfAdapter?.getPage(counter)
                    if (page != null && pdfAdapter != null) {
                        return PageTabAdapter(
                            pdfPage = page,
                            pageViewRect = Rect(
                                0, 0,
                                uiUtils.getWidthOfPageAtCurrentScale(
                                    context, page,
                                    pdfAdapter.zoomScale
                                ).toInt(),
                                uiUtils.getHeightOfPageAtCurrentScale(
                                    context, page,
                                    pdfAdapter.zoomScale
                                ).toInt()
                            ),
                            viewPointInPage = origin,
                            pageView = tab
                        )
                    }
                    // A hit without a page leaves the loop early and falls through to the closest
                    // page found so far.
                    return@breaking
                } else if (shouldUseClosestPage()) {
                    // Per-axis gap to the rectangle, combined by hypot; for tab right 308, bottom
                    // 408 and touch (320, 420), x = 12, y = 12 and the distance is about 17.
                    val x = when {
                        origin.x < tabLeft -> (tabLeft - origin.x)
                        else -> (origin.x - tabRight)
                    }
                    val y = when {
                        origin.y < tabTop -> (tabTop - origin.y)
                        else -> (origin.y - tabBottom)
                    }
                    val distance: Double = hypot(x.toDouble(), y.toDouble())
                    if (distance < closestCorner.first) {
                        closestCorner = Triple(distance, tab, pdfAdapter?.getPage(counter))
                    }
                }
                counter = if (pdfAdapter != null && counter < pdfAdapter.getItemCount() - 1) {
                    counter + 1
                } else {
                    0
                }
            }
        }

        // No page contains the touch, so snap it to the nearest corner of the closest page
        if (shouldUseClosestPage() && closestCorner.second != null) {
            closestCorner.second?.let { tab ->
                val tabTop = tab.top + pageSpacingPx
                val tabBottom = tabTop + tab.height
                val tabLeft = tab.left + pageSpacingLeftPx
                val tabRight = tabLeft + tab.width
                // Moves the point to the nearer corner, not the nearer edge: with tabLeft 8,
                // tabTop 8 and a 300 by 400 view, touch (320, 420) becomes corner (308, 408), then
                // local (300, 400).
                origin.x = (if (origin.x < tabLeft) tabLeft else tabRight).toFloat()
                origin.y = (if (origin.y < tabTop) tabTop else tabBottom).toFloat()
                origin.x -= tabLeft
                origin.y -= tabTop
                // A null page gives null, and zoomScale falls back to 1 when the adapter is not a
                // PdfViewAdapter.
                return closestCorner.third?.let { page ->
                    PageTabAdapter(
                        pdfPage = page,
                        pageViewRect = Rect(
                            0, 0, uiUtils.getWidthOfPageAtCurrentScale(
                                context, page,
                                pdfAdapter?.zoomScale ?: 1f
                            ).toInt(),
                            uiUtils.getHeightOfPageAtCurrentScale(
                                context, page,
                                pdfAdapter?.zoomScale ?: 1f
                            ).toInt()
                        ),
                        viewPointInPage = origin,
                        pageView = tab
                    )
                }
            }
        }
        return null
    }

    /**
     * Entry point for touch events; GestureController replaces it.
     */
    open fun recordOnTouchEvent(event: MotionEvent) {
        scaleGestureDetector.onTouchEvent(event)
    }

    /**
     * Always true and not open, so the nearest-page fallback runs for every miss.
     */
    fun shouldUseClosestPage(): Boolean {
        return true
    }

    /**
     * setZoomInProgress receives true when a pinch is accepted and false when it ends; onPinchZoom
     * gets the focus point before each scale step.
     */
    internal interface IPinchZoomController {
        fun setZoomInProgress(zoomInProgress: Boolean)
        fun onPinchZoom(focusPoint: PointF)
    }
}
