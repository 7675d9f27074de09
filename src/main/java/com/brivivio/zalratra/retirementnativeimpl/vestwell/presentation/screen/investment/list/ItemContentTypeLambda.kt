package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

/**
 * Content type lambda of the investments `itemsIndexed` list: reads the item at the index and reports no
 * content type.
 */
private class ItemContentTypeLambda(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read is discarded, but an out-of-range index still throws; every item shares the
        // null content type.
        items[index]
        return null
    }
}
