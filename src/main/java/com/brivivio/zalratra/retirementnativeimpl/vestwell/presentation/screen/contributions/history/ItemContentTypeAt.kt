/*
 * Turns a per-item content-type function into an index-based one by looking up items[index] first,
 * so an index outside the list throws.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
