/*
 * Turns a list index into the key the function gives for that entry.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
