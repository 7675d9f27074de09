package com.brivivio.zalratra.costcentersimpl.presentation.screens

// Maps a list index to the key of the item at that index
/**
 * Index 2 yields key(items[2]); an out-of-range index throws.
 */
class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The index must be within items, and lazy lists require each returned key to be unique.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
