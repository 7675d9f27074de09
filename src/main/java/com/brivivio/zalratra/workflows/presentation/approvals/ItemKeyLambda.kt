/*
 * Turns a per-item key function into one that takes a list index, reading the item from items
 * first.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

internal class ItemKeyLambda(private val key: Function1<Any?, Any>, private val items: List<Any?>) :
    Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
