/*
 * Turns a per-item key function into a lookup by list index, reading items directly.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class ItemKeyProvider(
    private val key: Function1<Any?, Any?>, // Must be T
    private val items: List<*>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
