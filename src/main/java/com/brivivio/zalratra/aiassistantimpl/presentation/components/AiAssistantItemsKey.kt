/*
 * Turns an item-based key function into an index-based lookup over items.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

class AiAssistantItemsKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
