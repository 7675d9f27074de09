/*
 * Turns a per-item key function into an index-based one for lazy list keys, which Compose requires
 * to be unique.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

internal class PaymentHistoryLoadedItemsKey(
    private val key: (PaymentHistoryItemUi) -> Any,
    private val items: List<PaymentHistoryItemUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
