package com.brivivio.zalratra.punch.screens.punchrecord

// Maps a list index to the key of the item at that index.
class PunchRecordItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, as List.get does. key receives the item, not the index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
