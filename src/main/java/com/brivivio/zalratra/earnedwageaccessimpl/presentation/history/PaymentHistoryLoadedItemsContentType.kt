/*
 * Adapts a per-item content-type function to the index-based form a lazy list uses, by looking up
 * the item at each index.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

internal class PaymentHistoryLoadedItemsContentType(
    private val contentType: (PaymentHistoryItemUi) -> Any?,
    private val items: List<PaymentHistoryItemUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
