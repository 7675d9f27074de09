/*
 * Maps a list index to the key of the item there, using the per-item key function; the index must
 * be in range.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

private class SecondItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
