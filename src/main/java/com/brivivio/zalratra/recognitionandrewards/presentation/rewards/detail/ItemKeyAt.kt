/*
 * Resolves a list index to its item's key using the supplied key function.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
