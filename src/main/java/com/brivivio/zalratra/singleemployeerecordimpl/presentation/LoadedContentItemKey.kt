package com.brivivio.zalratra.singleemployeerecordimpl.presentation

/**
 * Maps a list index to the key of the item at that index.
 */
class LoadedContentItemKey (
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items; callers must pass indices from this list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
