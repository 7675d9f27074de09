/*
 * A key function that returns null for every item.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
