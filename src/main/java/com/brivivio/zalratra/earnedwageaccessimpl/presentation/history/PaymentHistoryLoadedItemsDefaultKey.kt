/*
 * A key function that returns null for every item, so no explicit key is supplied.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

internal class PaymentHistoryLoadedItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
