/*
 * Turns a list index into a content type by applying the function to that entry.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
