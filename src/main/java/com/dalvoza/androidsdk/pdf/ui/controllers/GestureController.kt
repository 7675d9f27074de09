/*
 * Turns raw touch events into tap gestures for the PDF page list and reuses the inherited
 * pinch-zoom logic for double-tap zoom. Events enter through recordOnTouchEvent and go to an
 * Android GestureDetector, whose listener forwards single taps, long presses and double taps to
 * the IGestureController callback. A double tap made while no pinch is running alternates between
 * zooming in and zooming out at the tapped point through PinchZoomController.performZoom.
 */
package com.dalvoza.androidsdk.pdf.ui.controllers

import android.content.Context
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFViewerSettings
import com.dalvoza.androidsdk.pdf.ui.common.DocumentDragAutoScrollHelper

internal class GestureController(
    context: Context,
    recyclerView: RecyclerView,
    autoScrollerHelper: DocumentDragAutoScrollHelper?,
    doubleTapListener: IGestureController,
    pinchZoomListener: PinchZoomController.IPinchZoomController,
    pdfViewerSettings: DSMPDFViewerSettings?
) : PinchZoomController(
    context,
    recyclerView,
    autoScrollerHelper,
    pinchZoomListener,
    pdfViewerSettings
) {

    /**
     * Flipped only by double taps, so a pinch in between does not change whether the next double
     * tap zooms in or out.
     */
    private var isDoubleTapped: Boolean = false
    private val gestureDetector: GestureDetector

    companion object {
        /**
         * A double tap zooms in by passing 1 + ZOOM_BY = 2 to performZoom and zooms out by passing
         * -ZOOM_BY = -1.
         */
        internal val ZOOM_BY = 1F
    }

    /**
     * Events go only to the tap detector here, replacing the parent's routing to the scale
     * detector.
     */
    override fun recordOnTouchEvent(event: MotionEvent) {
        gestureDetector.onTouchEvent(event)
    }

    init {
        gestureDetector =
            GestureDetector(context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // While a pinch is active the double tap is ignored, and returning false
                        // tells the detector it was not handled.
                        if (!zoomInProgress) {
                            doubleTapListener.onDoubleTap(e)
                            val child = recyclerView.findChildViewUnder(e.x, e.y)
                            val itemPosition = child?.let {
                                recyclerView.getChildAdapterPosition(child)
                            } ?: RecyclerView.NO_POSITION
                            // A second double tap zooms back out
                            if (isDoubleTapped) {
                                performZoom(PointF(e.x, e.y), -ZOOM_BY, itemPosition)
                                isDoubleTapped = false
                            } else {
                                performZoom(PointF(e.x, e.y), 1 + ZOOM_BY, itemPosition)
                                isDoubleTapped = true
                            }
                            return true
                        }
                        return false
                    }

                    // Fires only after the detector has ruled out a double tap, so single-tap
                    // handling does not also run for the first tap of a double tap.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        doubleTapListener.onSingleTap(e)
                        return true
                    }

                    override fun onLongPress(e: MotionEvent) {
                        doubleTapListener.onLongPress(e)
                    }
                })
    }

    internal interface IGestureController {
        fun onLongPress(e: MotionEvent)
        fun onSingleTap(e: MotionEvent)
        fun onDoubleTap(e: MotionEvent)
    }
}
