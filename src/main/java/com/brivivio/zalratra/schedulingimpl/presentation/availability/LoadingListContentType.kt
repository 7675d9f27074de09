/*
 * Maps an index to the contentType of the Int stored at that position in items.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

private class LoadingListContentType(
    val contentType: (index: Int) -> Any?,
    val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
