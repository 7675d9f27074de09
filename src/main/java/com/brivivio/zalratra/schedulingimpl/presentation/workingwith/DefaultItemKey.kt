/*
 * Item-key function that ignores its argument and always returns null.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

internal object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
