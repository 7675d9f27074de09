/*
 * Gives every index a null content type, after reading items[index], which can throw.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

private class LoadedContentItemsContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
