/*
 * Adapts a per-item content-type lambda into an index lookup over a fixed item list; an index
 * outside the list throws.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

private class ItemContentTypeMapper(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
