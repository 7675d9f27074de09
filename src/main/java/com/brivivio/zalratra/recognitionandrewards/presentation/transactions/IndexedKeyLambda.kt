/*
 * Turns an (index, item) key function into an index-only key lambda over items.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

private class IndexedKeyLambda<out T>(private val key: (Int, T) -> Any, private val items: List<T>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
