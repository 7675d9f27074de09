/*
 * Adapts a per-item content-type function into an index lookup over a fixed list.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
