package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

/**
 * Returns null for every index, so all rows share one content type.
 */
private class IndexedContentTypeLambda<T>(private val items: List<T>) : (Int) -> Any? {
    // No content type is used; the item is only looked up.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
