package com.brivivio.zalratra.punch.screens.punchrecord

// Maps a list index to the content type of the item at that index.
class PunchRecordItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, as List.get does. contentType receives the item, not the
     * index.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
