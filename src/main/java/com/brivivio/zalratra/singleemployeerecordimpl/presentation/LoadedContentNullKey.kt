package com.brivivio.zalratra.singleemployeerecordimpl.presentation

/**
 * Default content type for list items: every item has a null content type.
 */
object LoadedContentNullKey : (Any?) -> Any? {
    /**
     * Every item gets the same null type.
     */
    override fun invoke(item: Any?) = null
}
