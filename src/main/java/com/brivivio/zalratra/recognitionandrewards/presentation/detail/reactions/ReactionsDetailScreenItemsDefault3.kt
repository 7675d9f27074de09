package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

// Maps a list index to the content type of the item at that index.
class ReactionsDetailScreenItemsDefault3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup; the returned type may be null.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
