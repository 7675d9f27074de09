package com.dalvoza.androidsdk.pdf.domain.models

import kotlin.comparisons.compareValues

/**
 * Comparator class to compare two PDFPage objects based on their page index.
 */
class SetPagesComparator<T> : Comparator<DSMPDFPage> {

    /**
     * Compares two PDFPage objects based on their page index.
     *
     * @param a The first PDFPage object.
     * @param b The second PDFPage object.
     * @return A negative integer, zero, or a positive integer
     * as the first PDFPage is less than, equal to, or greater than the second.
     */
    override fun compare(a: DSMPDFPage, b: DSMPDFPage): Int = compareValues(a.pageIndex, b.pageIndex)
}
