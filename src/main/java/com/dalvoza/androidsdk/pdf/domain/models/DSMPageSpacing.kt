package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.extensions.Extensions.toValue

/**
 * Data class representing the spacing between pages in a PDF document.
 * Pass this param to the DSMPDFViewerSettings object.
 * @property left Spacing on the left side of the pages.
 * @property right Spacing on the right side of the pages.
 * @property top Spacing on the top side of the pages.
 * @property bottom Spacing on the bottom side of the pages.
 */
public data class DSMPageSpacing(
    public var left: Int?,
    public var right: Int?,
    public var top: Int?,
    public var bottom: Int?,
) {

    /**
     * This is the total horizontal spacing around a page; each nullable side goes through toValue
     * before the two are added.
     */
    public val pageWidthOffset: Int
        get() = left.toValue() + right.toValue()

    /**
     * This is the total vertical spacing, combining top and bottom the same way.
     */
    public val pageHeightOffset: Int
        get() = top.toValue() + bottom.toValue()
}
