/*
 * Turns a per-item content-type lambda into a lookup by list index.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

private class ContentTypeAt2(
    val contentType: Any?.() -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].contentType()
}
