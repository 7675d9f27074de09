package com.brivivio.zalratra.chatimpl.presentation.screens

/**
 * Builds each item's key by passing its index and the item at that index to key.
 */
private class ItemKeyLambda(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
