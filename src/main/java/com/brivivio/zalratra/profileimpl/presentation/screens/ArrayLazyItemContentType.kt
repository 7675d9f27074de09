/*
 * Turns a lazy-list index into the content type of the array element at that index; an index
 * outside items throws.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private class ArrayLazyItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: Array<out Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
