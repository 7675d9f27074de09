/*
 * Maps a tab's position on a page between view pixels and page model units. The constructor
 * converts the given view point to a model point once and stores it. Later calls turn that stored
 * point, minus an offset, back into pixels against the page view rect given at construction.
 */
package com.dalvoza.androidsdk.pdf.ui.adapter

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage

class PageTabAdapter(pdfPage: DSMPDFPage, pageViewRect: Rect, viewPointInPage: PointF, pageView: View?) {

    private var pageView: View? = pageView

    var pdfPage: DSMPDFPage = pdfPage
        private set

    private var pageViewRect = pageViewRect
    private var viewPointInPage = viewPointInPage
    private var restPointInPage: PointF

    init {
        // Computed once from the constructor arguments; this class never reassigns pageViewRect,
        // so later view points use that same rect size.
        restPointInPage = getModelPointFromViewPoint(pdfPage, pageViewRect, viewPointInPage)
    }

    fun getViewPointInPage(restOffset: PointF): PointF = getViewPointFromModelPoint(pdfPage, pageViewRect, restPointInPage, restOffset)

    fun getViewPointInPageWithPercentOffset(restOffset: PointF): PointF = getViewPointFromModelPoint(pdfPage, pageViewRect, restPointInPage, restOffset)

    companion object {
        fun getViewPointFromModelPoint(pdfPage: DSMPDFPage, pageViewRect: Rect, modelPointInPage: PointF): PointF = getViewPointFromModelPoint(pdfPage, pageViewRect, modelPointInPage, PointF(0f, 0f))

        fun getViewPointFromModelPoint(pdfPage: DSMPDFPage, pageViewRect: Rect, modelPointInPage: PointF, pointInTabOffset: PointF): PointF {
            var viewPointX = 0f
            // A zero page dimension leaves that coordinate at 0 instead of dividing by zero, which
            // for floats would give infinity or NaN.
            if (pdfPage.pageWidth != 0) {
                // Page width 612, rect width 1224, model x 100 and offset x 20 give (100 - 20) /
                // 612 * 1224 = 160 px.
                viewPointX = (modelPointInPage.x - pointInTabOffset.x) / pdfPage.pageWidth * pageViewRect.width()
            }

            var viewPointY = 0f
            if (pdfPage.pageHeight != 0) {
                viewPointY = (modelPointInPage.y - pointInTabOffset.y) / pdfPage.pageHeight * pageViewRect.height()
            }

            return PointF(viewPointX, viewPointY)
        }

        /**
         * Function to get a model point from given view point
         *
         *
         * Page view is the representation of a pdf document page, of pixel size (pageViewRect) and it contains a tab view.
         * A valid model point is of model dp unit and it doesn't depend on screen density.
         */
        fun getModelPointFromViewPoint(pdfPage: DSMPDFPage, pageViewRect: Rect, viewPointInPage: PointF): PointF {
            // Inverse mapping without an offset: view x 160 in a 1224 px wide rect on a 612-wide
            // page gives 160 / 1224 * 612 = 80; an empty rect yields 0 for that axis.
            var modelPointX = 0f
            if (pageViewRect.width() != 0) {
                modelPointX = viewPointInPage.x / pageViewRect.width() * pdfPage.pageWidth
            }

            var modelPointY = 0f
            if (pageViewRect.height() != 0) {
                modelPointY = viewPointInPage.y / pageViewRect.height() * pdfPage.pageHeight
            }

            return PointF(modelPointX, modelPointY)
        }
    }
}
