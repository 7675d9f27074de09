/*
 * Maps index i to key(items[i]), so items [5, 6] with index 1 give key(6).
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

private class LoadingListItemKey(
    val key: (index: Int) -> Any,
    val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
