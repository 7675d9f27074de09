package com.brivivio.zalratra.singleemployeerecordimpl.presentation

/**
 * Maps a list index to the content type of the item at that index.
 */
class LoadedContentContentType (
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items; callers must pass indices from this list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
