package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

// Maps a list index to the key of the item at that index.
class ReactionsDetailScreenItemsDefault2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An index outside items throws; keys must stay unique across the list.
     */
    override fun invoke(index: Int) = key(items[index])
}
