/*
 * Turns an item-based key function into an index-based one by looking up items[index] first.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

internal class ItemKeyLambda(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
