package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

/**
 * Key provider for the indexed source items of the sources section: passes the index and the item
 * at that index to [key].
 */
internal class SourcesSectionItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException. Null items reach key as null.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
