package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Provides the key of the item at a given index.
 */
internal class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * index must lie in items.indices; the key lambda receives the item, not the index.
     */
    override fun invoke(index: Int) = key(items[index])
}
