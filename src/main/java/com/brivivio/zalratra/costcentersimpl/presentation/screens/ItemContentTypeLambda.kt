package com.brivivio.zalratra.costcentersimpl.presentation.screens

// Maps a list index to the content type of the item at that index
/**
 * Index 2 yields contentType(items[2]), which may itself be null.
 */
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items; items returning equal types can reuse each other's
     * compositions.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
