/*
 * Builds each index's lazy-list key by calling key with the index and its item.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class AddCommentSheetItemsKey(
    private val key: (Int, Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return items[index].let { key(index, it) }
    }
}
