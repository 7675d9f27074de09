/*
 * Turns an item-to-key lambda into an index-to-key function over a fixed item list.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

private class ItemKeyMapper(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
