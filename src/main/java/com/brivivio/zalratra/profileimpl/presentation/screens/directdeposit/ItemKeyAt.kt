/*
 * Maps a lazy-list index to an item key by applying key to the item at that index.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
