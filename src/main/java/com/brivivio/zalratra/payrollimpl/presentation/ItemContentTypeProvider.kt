/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class ItemContentTypeProvider(
    private val contentType: Function1<Any?, Any?>, // Must be T
    private val items: List<*>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        // The index must lie within items.
        return contentType(items[index])
    }
}
