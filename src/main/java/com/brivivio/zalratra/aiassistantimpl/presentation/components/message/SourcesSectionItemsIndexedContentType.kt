package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

/**
 * Content type provider for the indexed source items of the sources section; every item has no
 * content type.
 */
internal class SourcesSectionItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Always null, whether the item is null or not, so no item gets a content type.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
