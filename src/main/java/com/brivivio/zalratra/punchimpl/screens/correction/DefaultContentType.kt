/*
 * Content-type lookup that returns null for every item it gets.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

internal object DefaultContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
