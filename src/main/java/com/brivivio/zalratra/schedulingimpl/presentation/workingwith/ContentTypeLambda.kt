/*
 * Turns an item-based content-type function into an index-based one by looking up items[index]
 * first.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

private class ContentTypeLambda(
    val contentType: (item: Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
