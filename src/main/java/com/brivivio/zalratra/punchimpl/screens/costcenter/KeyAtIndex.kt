/*
 * Turns a per-item key lambda into a key lookup by list index.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

private class KeyAtIndex(
    val key: Any?.() -> Any,
    val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return items[index].key()
    }
}
