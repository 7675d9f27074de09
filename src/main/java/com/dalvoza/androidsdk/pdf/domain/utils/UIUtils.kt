package com.dalvoza.androidsdk.pdf.domain.utils

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.TypedValue
import com.dalvoza.androidsdk.core.extensions.Extensions
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFViewerSettings

/**
 * All conversions here treat page values as PDF points (1/72 inch) and turn them into pixels with
 * the display's densityDpi, optionally multiplied by a zoom scale.
 */
class UIUtils {

    companion object {
        const val PAGE_MARGIN_X = 2
        const val PAGE_MARGIN_Y = 8
    }

    /**
     * Function to get a rect (left, right, top, bottom) at current scale
     */
    fun getRect(
        context: Context,
        originalRect: Rect,
        rect: Rect?,
        zoomScaleFactor: Float
    ) {
        val left =
            getValueAtCurrentScale(context, originalRect.left, zoomScaleFactor).toInt()
        val top =
            getValueAtCurrentScale(context, originalRect.top, zoomScaleFactor).toInt()
        val right =
            getValueAtCurrentScale(context, originalRect.right, zoomScaleFactor).toInt()
        val bottom =
            getValueAtCurrentScale(context, originalRect.bottom, zoomScaleFactor).toInt()
        // A null rect still computes the four values but receives nothing. Each edge is truncated
        // toward zero by toInt.
        rect?.set(left, top, right, bottom)
    }

    /**
     * Function to get a rect (left, right, top, bottom) at current scale
     */
    fun getRectInDp(
        context: Context,
        originalRect: Rect,
        rect: Rect?,
        zoomScaleFactor: Float
    ) {
        // Each edge is scaled from points first, then passed through Extensions.dpToPx, and only
        // then truncated to Int.
        val left = Extensions.dpToPx(
            getValueAtCurrentScale(context, originalRect.left, zoomScaleFactor),
            context = context
        ).toInt()
        val top = Extensions.dpToPx(
            getValueAtCurrentScale(context, originalRect.top, zoomScaleFactor),
            context = context
        ).toInt()
        val right = Extensions.dpToPx(
            getValueAtCurrentScale(context, originalRect.right, zoomScaleFactor),
            context = context
        ).toInt()
        val bottom = Extensions.dpToPx(
            getValueAtCurrentScale(context, originalRect.bottom, zoomScaleFactor),
            context = context
        ).toInt()
        rect?.set(left, top, right, bottom)
    }

    /**
     * Returns a scale factor for fitting a page to width.
     * Note : We sync the largest page to screen width.
     */
    fun getScaleForFittingLargestPageToWidth(
        context: Context, pageList: List<DSMPDFPage>,
        pdfViewerSettings: DSMPDFViewerSettings?
    ): Float {
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels

        // Get margins
        val pagesHorizontalMargin: Int? = pdfViewerSettings?.pdfViewerMargin
        val pageHorizontalOffset: Int? = pdfViewerSettings?.pageSpacing?.pageWidthOffset
        // The viewer margin counts once on each side, plus one page width offset.
        val totalMargin =
            (Extensions.dpToPx(pagesHorizontalMargin, context) * 2 + Extensions.dpToPx(pageHorizontalOffset, context))

        // Get page with max width
        var maxPageWidth = 0
        // An empty list, or one with no positive page width, leaves maxPageWidth at 0 and yields
        // the default scale of 1.
        pageList.forEach { page ->
            if (page.pageWidth > maxPageWidth) {
                maxPageWidth = page.pageWidth
            }
        }

        return if (maxPageWidth > 0) {
            // PDF page width with pixel density
            val pageWidthInInches = maxPageWidth / 72.0f
            // Example: a 612-point page is 8.5 in; at 420 dpi that is 3570 px. A 1080 px screen
            // with no margin gives a scale of about 0.3025.
            val pageWidthInPixels = pageWidthInInches * metrics.densityDpi
            // Scale factor for new page width
            (screenWidth - totalMargin) / pageWidthInPixels
        } else {
            // Default scale factor
            1f
        }
    }

    fun getValueAtCurrentScale(
        context: Context,
        value: Int,
        zoomScale: Float,
    ): Float {
        // A zoom of exactly 0 means the value is returned unconverted rather than collapsing to 0.
        return if (zoomScale == .0f) {
            value.toFloat()
        } else {
            (value.toFloat() / 72.0f) * context.resources.displayMetrics.densityDpi * zoomScale
        }
    }

    fun getValueAtCurrentScaleForFloat(
        context: Context,
        value: Float,
        zoomScale: Float,
    ): Float {
        return if (zoomScale == .0f) {
            value
        } else {
            (value / 72.0f) * context.resources.displayMetrics.densityDpi * zoomScale
        }
    }

    // A valid model point is of model dp unit and it doesn't depend on screen density
    // We can convert this point to a view point (point on view) which is of pixels and depend on screen density
    fun getValueAtCurrentDpi(
        context: Context,
        value: Float
    ): Float {
        // Example: 144 points at 320 dpi gives 640 px.
        return (value / 72) * context.resources.displayMetrics.densityDpi
    }

    fun getActualValueWithoutZoom(context: Context, value: Int): Int {
        // Inverse of getValueAtCurrentDpi, truncated. Example: 640 px at 320 dpi gives 144.
        return ((value.toFloat() / context.resources.displayMetrics.densityDpi) * 72.0f).toInt()
    }

    // e.g. returns actual PDF coordinates for given point and zoom scale
    fun getActualValue(
        context: Context,
        value: Float?,
        zoomScale: Float,
    ): Int {
        // Inverse of getValueAtCurrentScale. A null value gives 0 in both branches. Example: 640
        // px at 320 dpi and zoom 1 gives 144.
        return if (zoomScale == 0f) {
            value.let { it?.toInt() } ?: 0
        } else {
            value ?: return 0
            ((value * 72.0f) / (context.resources.displayMetrics.densityDpi * zoomScale)).toInt()
        }
    }

    /**
     * Function to get the page width at the current scale
     */
    fun getWidthOfPageAtCurrentScale(context: Context, page: DSMPDFPage, zoomScale: Float): Float {
        return if (zoomScale == 0f) {
            page.pageWidth.toFloat()
        } else {
            (page.pageWidth.toFloat() / 72.0f) * context.resources.displayMetrics.densityDpi * zoomScale
        }
    }

    /**
     * Function to get the page height at the current scale
     */
    fun getHeightOfPageAtCurrentScale(context: Context, page: DSMPDFPage, zoomScale: Float): Float {
        return if (zoomScale == 0f) {
            page.pageHeight.toFloat()
        } else {
            (page.pageHeight / 72.0f) * context.resources.displayMetrics.densityDpi * zoomScale
        }
    }

    /**
     * Function to get the action bar height of the device
     */

    fun getActionBarHeight(activity: Activity?): Int {
        val tv = TypedValue()
        // A null activity or an unresolved actionBarSize attribute falls through to 0.
        if (activity?.theme?.resolveAttribute(
                android.R.attr.actionBarSize,
                tv,
                true
            ) == true
        ) {
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
        }
        return 0
    }

    /**
     * Function to get a view point given a model point. View points are of pixels and depend on screen density
     * This function can be used to get a tab view point in a page view.
     * Page view is the representation of a pdf document page, of pixel size (pageViewRect) and contains tabs view.
     * A valid model point is of model dp unit and it doesn't depend on screen density.
     */
    fun getViewPointFromModelPoint(page: DSMPDFPage, pageViewRect: Rect, modelPointInPage: PointF): PointF = getViewPointFromModelPoint(page, pageViewRect, modelPointInPage, PointF(0f, 0f))

    /**
     * Function to get a view point given a model point. View points are of pixels and depend on screen density
     * This function can be used to get a tab view point in a tab view for a given page view.
     * Page view is the representation of a pdf document page, of pixel size (pageViewRect) and it contains a tab view.
     * A valid model point is of model dp unit and it doesn't depend on screen density.
     * pointInTabOffset : Point in model dp unit, represents the offset of tabView for a coordinate position in pageView.
     */
    fun getViewPointFromModelPoint(page: DSMPDFPage, pageViewRect: Rect, modelPointInPage: PointF, pointInTabOffset: PointF): PointF {
        // The offset is subtracted in model units before scaling to the view rect. Example: x 306
        // on a 612-wide page in a 1080 px rect gives 540.
        val x = (modelPointInPage.x - pointInTabOffset.x) / page.pageWidth * pageViewRect.width()
        val y = (modelPointInPage.y - pointInTabOffset.y) / page.pageHeight * pageViewRect.height()
        return PointF(x, y)
    }
}
