package com.brivivio.zalratra.homeimpl.presentation.screens

/**
 * Resolves the key of the item at the given index by passing the index and the item to [key].
 */
class ItemsIndexedKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must be within 0 until items.size, or the list lookup throws; index 2 yields key(2,
     * items[2]).
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
