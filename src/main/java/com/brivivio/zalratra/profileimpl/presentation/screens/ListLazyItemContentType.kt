/*
 * Turns a lazy-list index into the content type of the list element at that index; the index must
 * lie within items.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private class ListLazyItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
