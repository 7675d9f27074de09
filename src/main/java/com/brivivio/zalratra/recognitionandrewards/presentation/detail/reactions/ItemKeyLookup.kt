/*
 * Turns a per-item key function into a key lookup by list position by reading items[pos].
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(pos: Int): Any = key(items[pos])
}
