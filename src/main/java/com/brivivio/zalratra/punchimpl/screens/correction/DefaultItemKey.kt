/*
 * Key lookup that returns null for any item it gets.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal object DefaultItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
