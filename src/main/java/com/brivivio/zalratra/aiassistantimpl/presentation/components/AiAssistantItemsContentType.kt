/*
 * Turns an item-based content type function into an index-based lookup over items.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

class AiAssistantItemsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
