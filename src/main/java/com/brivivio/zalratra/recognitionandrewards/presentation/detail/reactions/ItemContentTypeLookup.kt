/*
 * Turns a per-item content-type function into a lookup by list position by reading items[pos].
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(pos: Int) = contentType(items[pos])
}
