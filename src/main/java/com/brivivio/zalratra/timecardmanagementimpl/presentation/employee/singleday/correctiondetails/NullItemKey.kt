package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Default content type for list items; always null.
 */
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every item, null or not, maps to null.
     */
    override fun invoke(item: Any?) = null
}
