package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.drawable.ColorDrawable

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFTapListener
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMWidgetListener

/**
 * Class to hold user preferences for configuring the DSMPdfViewerFragment.
 *
 * @property pageSpacing Spacing settings for the pages in the PDF viewer.
 * @property backgroundColor The background color of the PDF viewer.
 * @property pdfViewMode The view mode for PDF document (fillSign or display).
 * @property pageViewMode The view mode for PDF page (fitWidth or fitHeight or fitPage).
 * @property actionbarHeight The height for actionbar. This is needed to draw/instantiate pdf views on the screen.
 *                          If the actionbar is never visible, it can be set to 0.
 * Otherwise, this value should match the height of the actionbar.
 * @property bottomToolbarHeight The height of the bottom toolbar.
 * @property pdfViewerMargin The margin of the PDF viewer.
 * @property tapListener Tap listener on the PDF document
 * @property widgetListener listener for widgets on the PDF document
 */
public class DSMPDFViewerSettings private constructor(
    public var pageSpacing: DSMPageSpacing?,
    public var backgroundColor: ColorDrawable?,
    public var pdfViewMode: DSMPDFViewMode = DSMPDFViewMode.DISPLAY,
    public var pageViewMode: DSMPageViewMode = DSMPageViewMode.FIT_WIDTH,
    public var actionbarHeight: Int = 0,
    public var bottomToolbarHeight: Int = 0,
    public var pdfViewerMargin: Int = 0,
    public var tapListener: DSMPDFTapListener?,
    public var widgetListener: DSMWidgetListener?,
) {

    /**
     * Builder class for creating a PdfViewerSettings instance with custom configurations.
     */
    public class Builder {

        /**
         * Spacing, background and listeners stay null unless a setter gives a value, and build()
         * passes null through unchanged.
         */
        private var pageSpacing: DSMPageSpacing? = null
        private var backgroundColor: ColorDrawable? = null
        /**
         * These defaults match the constructor defaults, so an untouched builder and the
         * constructor agree.
         */
        private var pdfViewMode: DSMPDFViewMode = DSMPDFViewMode.DISPLAY
        private var pageViewMode: DSMPageViewMode = DSMPageViewMode.FIT_WIDTH
        private var actionbarHeight = 0
        private var bottomToolbarHeight = 0
        private var pdfViewerMargin = 0
        private var tapListener: DSMPDFTapListener? = null
        private var widgetListener: DSMWidgetListener? = null

        /**
         * Sets the spacing between pages in the PDF viewer.
         * @param pageSpacing The spacing settings to set.
         * @return This Builder instance.
         */
        public fun setPageSpacing(pageSpacing: DSMPageSpacing?): Builder {
            this.pageSpacing = pageSpacing
            return this
        }

        /**
         * Sets the background color of the PDF viewer.
         * @param backgroundColor The background color to set.
         * @return This Builder instance.
         */
        public fun setBackgroundColor(backgroundColor: ColorDrawable?): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        /**
         * Sets the PDF view mode for the PDF viewer. Default is DISPLAY.
         * @param pdfViewMode The PdfViewMode to set.
         * @return This Builder instance.
         */
        public fun setPdfViewMode(pdfViewMode: DSMPDFViewMode?): Builder {
            // A null argument resets the mode to DISPLAY rather than keeping an earlier setting.
            this.pdfViewMode = pdfViewMode ?: DSMPDFViewMode.DISPLAY
            return this
        }

        /**
         * Sets the PDF page view mode. Default is FIT_WIDTH.
         */
        public fun setPageViewMode(pageViewMode: DSMPageViewMode?): Builder {
            // A null argument resets the mode to FIT_WIDTH rather than keeping an earlier setting.
            this.pageViewMode = pageViewMode ?: DSMPageViewMode.FIT_WIDTH
            return this
        }

        /**
         * Sets the action bar height for callback listener.
         * @param actionbarHeight height of the action bar in pixels
         * @return This Builder instance.
         */
        @Throws(DSMPDFException::class)
        public fun setActionbarHeight(actionbarHeight: Int): Builder {
            // The check runs before assignment, so a rejected value leaves the earlier height in
            // place. Zero is allowed for an action bar that is never visible.
            if (actionbarHeight < 0) {
                throw DSMPDFException(
                    "916",
                    "Actionbar height cannot be less than 0",
                )
            }
            this.actionbarHeight = actionbarHeight
            return this
        }

        /**
         * Sets the bottom toolbar height for callback listener.
         * @param bottomToolbarHeight height of the toolbar in pixels
         * @return This Builder instance.
         */
        @Throws(DSMPDFException::class)
        public fun setBottomToolbarHeight(bottomToolbarHeight: Int): Builder {
            // Negative heights throw code 917 and leave the earlier value untouched; zero is
            // accepted.
            if (bottomToolbarHeight < 0) {
                throw DSMPDFException(
                    "917",
                    "Bottom Toolbar height cannot be less than 0",
                )
            }
            this.bottomToolbarHeight = bottomToolbarHeight
            return this
        }

        /**
         * Sets the pdf view margins.
         * @param pdfViewerMargin margin of the pdf viewer in pixels
         * @return This Builder instance.
         */
        @Throws(DSMPDFException::class)
        public fun setPDFViewerMargin(pdfViewerMargin: Int): Builder {
            // Negative margins throw code 918 before assignment; zero is accepted. Each setter has
            // its own code, so callers can tell which value was rejected.
            if (pdfViewerMargin < 0) {
                throw DSMPDFException(
                    "918",
                    "Margin should be 0 or more",
                )
            }
            this.pdfViewerMargin = pdfViewerMargin
            return this
        }

        /**
         * Sets the tap listener on pdf view
         * @param tapListener callback on single-tap events in the pdf viewer.
         * @return This Builder instance.
         */
        public fun setTapListener(tapListener: DSMPDFTapListener?): Builder {
            // Passing null clears a listener set earlier.
            this.tapListener = tapListener
            return this
        }

        public fun setWidgetListener(widgetListener: DSMWidgetListener?): Builder {
            this.widgetListener = widgetListener
            return this
        }

        /**
         * Builds the PdfViewerSettings instance with the configured properties.
         * @return PdfViewerSettings with the specified configurations.
         */
        public fun build(): DSMPDFViewerSettings {
            // Values are read at call time, so later setter calls on this builder do not reach
            // instances already built. Listener and drawable references are shared with the built
            // instance. All settings fields stay public vars and can still be changed after
            // build().
            return DSMPDFViewerSettings(
                pageSpacing = pageSpacing,
                backgroundColor = backgroundColor,
                pdfViewMode = pdfViewMode,
                pageViewMode = pageViewMode,
                actionbarHeight = actionbarHeight,
                bottomToolbarHeight = bottomToolbarHeight,
                pdfViewerMargin = pdfViewerMargin,
                tapListener = tapListener,
                widgetListener = widgetListener,
            )
        }
    }
}
