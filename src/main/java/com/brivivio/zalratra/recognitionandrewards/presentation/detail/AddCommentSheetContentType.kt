/*
 * Supplies a content type for each index in the list: null for every index that exists.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class AddCommentSheetContentType(
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return items[index].let {
            null
        }
    }
}
