/*
 * Maps a list index to the content type of the item at that index, using the given per-item
 * function.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

private class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
