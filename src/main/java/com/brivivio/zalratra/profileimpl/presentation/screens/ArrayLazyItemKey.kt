/*
 * Turns a lazy-list index into the key computed by key for the array element at that index;
 * indexes must lie within items.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

private class ArrayLazyItemKey(
    private val key: (Any?) -> Any,
    private val items: Array<out Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
