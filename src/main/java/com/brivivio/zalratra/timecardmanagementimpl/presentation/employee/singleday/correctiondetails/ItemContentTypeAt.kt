package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Provides the content type of the item at a given index.
 */
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * index must lie in items.indices or items[index] throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
