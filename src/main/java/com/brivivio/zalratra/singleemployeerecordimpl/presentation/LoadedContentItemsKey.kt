/*
 * Adapts a two-argument key function into an index-only one by looking up items[index].
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

private class LoadedContentItemsKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
