/*
 * Resolves the key for an index from that index and its item in items.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

private class ItemKeyLambda(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
