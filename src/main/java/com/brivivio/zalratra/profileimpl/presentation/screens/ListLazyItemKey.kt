/*
 * Turns a lazy-list index into the key computed by key for the list element at that index.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private class ListLazyItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
