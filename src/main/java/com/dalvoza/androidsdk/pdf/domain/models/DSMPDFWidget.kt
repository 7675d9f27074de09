package com.dalvoza.androidsdk.pdf.domain.models

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.ui.fragments.DSMPdfViewerFragment
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFDropDownWidget
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFHighlightWidget
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFImageWidget
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFTextWidget

import java.util.UUID

/**
 * DSMPDFWidget class represents a widget on a PDF page. This class can be extended to create
 * different types of widgets like image, text, dropdown, etc.
 *
 * @property doc PDF document object. This can help get information about the document and to
 * perform other PDF related operations.
 * @property rect x, y, width and height of the widget. This is the rect of the widget on the PDF page.
 * Dimensions are in file coordinate space.
 * @property page PDF page object. This can help get information about the page and to
 * perform other PDF related operations.
 * @property type Type of the widget. This can be one of the following types:
 * TEXT, IMAGE, DROP_DOWN, HIGHLIGHT
 * @property id Unique identifier for the widget. This is helpful to read the widget information for
 * submitting to backend.
 */
open class DSMPDFWidget internal constructor(
    public var type: DSMPDFWidgetType,
    doc: DSMPDFDoc,
    rect: Rect,
    page: DSMPDFPage,
) {
    public open var doc: DSMPDFDoc = doc
    public open var rect: Rect = rect
    public open var page: DSMPDFPage = page
    /**
     * Stays null until Builder.build() assigns either the given id or a random UUID.
     */
    public var id: String? = null

    /**
     * Base versions do nothing; each widget subclass supplies its own drawing, sizing and
     * visibility handling.
     */
    public open fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        addWidget: Boolean,
        zoomScaleFactor: Float = 1.0f,
        zoomInProgress: Boolean,
    ) {
        // Do Nothing. ImplMentation will be in extended class.
    }

    public open fun renderWidget(
        fragment: DSMPdfViewerFragment,
        parentContainer: ViewGroup,
        zoomScaleFactor: Float = 1.0f,
        zoomInProgress: Boolean,
    ) {
        // Do Nothing. ImplMentation will be in extended class.
    }

    public open fun deselect(internalView: View?) {
        // Do Nothing. ImplMentation will be in extended class.
    }

    public open fun destroyWidget(parentContainer: ViewGroup?) {
        // Do Nothing. ImplMentation will be in extended class.
    }

    public open fun resize(rect: Rect) {
        // Do Nothing. ImplMentation will be in extended class.
    }

    public open fun visible(visibility: Boolean) {
        // Do Nothing. Implementation will be in extended class.
    }

    /**
     * Builder class to create a PDF widget
     * @property doc PDF document object.
     * @property type Type of the widget. This can be one of the following types:
     * TEXT, IMAGE, DROP_DOWN, HIGHLIGHT.
     * @property rect x, y, width and height of the widget. This is the rect of the widget on the PDF page.
     * Dimensions are in file coordinate space.
     * @property page PDF page object. This can help get information about the page.
     * @property id Unique identifier for the widget. This is helpful to read the widget information for
     * submitting to backend.
     */
    public class Builder(public var doc: DSMPDFDoc) {

        private var type: DSMPDFWidgetType? = null
        private var rect: Rect? = null
        private var page: DSMPDFPage? = null
        private var id: String? = null

        /**
         * Set the type of the widget
         */
        public fun setType(type: DSMPDFWidgetType): Builder {
            this.type = type
            return this
        }

        /**
         * Set the rect of the widget
         */
        public fun setRect(rect: Rect): Builder {
            this.rect = rect
            return this
        }

        /**
         * Set the page of the widget
         */
        public fun setPage(page: DSMPDFPage): Builder {
            this.page = page
            return this
        }

        /**
         * Set the id of the widget
         */
        public fun setId(id: String): Builder {
            this.id = id
            return this
        }

        /**
         * Build the widget
         */
        @Throws(DSMPDFException::class)
        public fun build(): DSMPDFWidget {
            // All three checks run before a widget is created, so a missing field throws without
            // touching the page. Every failure uses code 920, so only the message tells them
            // apart.
            if (type == null) {
                throw DSMPDFException("920", "Widget type is not set")
            }
            if (rect == null) {
                throw DSMPDFException("920", "Widget rect is not set")
            }
            if (page == null) {
                throw DSMPDFException("920", "Widget page is not set")
            }
            val widget: DSMPDFWidget = when (type) {
                DSMPDFWidgetType.TEXT -> DSMPDFTextWidget(doc, rect!!, page!!)
                DSMPDFWidgetType.IMAGE -> DSMPDFImageWidget(doc, rect!!, page!!)
                DSMPDFWidgetType.DROP_DOWN -> {
                    // Enforce a minimum width and height for the dropdown
                    rect?.let {
                        // Dropdowns are at least 64 wide and 40 high in file coordinates. For
                        // example, rect (10, 10, 40, 30) becomes (10, 10, 74, 50). The Rect given
                        // to setRect is changed in place.
                        if (it.width() < 64) {
                            it.right = it.left + 64
                        }
                        if (it.height() < 40) {
                            it.bottom = it.top + 40
                        }
                    }

                    DSMPDFDropDownWidget(doc, rect!!, page!!)
                }

                DSMPDFWidgetType.HIGHLIGHT -> {
                    DSMPDFHighlightWidget(doc, rect!!, page!!)
                }

                else -> {
                    throw DSMPDFException("920", "Widget type is not supported")
                }
            }
            // The generated id is written back to the builder, so a second build() from the same
            // builder reuses it.
            id = id ?: UUID.randomUUID().toString()
            widget.id = id
            // Read the widgets on the page if the widget is not there then add it.
            if (page?.widgets?.filter { f -> f.id == widget.id }.isNullOrEmpty()) {
                page?.addWidget(widget)
            }
            return widget
        }
    }

    public companion object {
        val TAG = "DSMPDFWidget"
    }
}
