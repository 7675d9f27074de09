package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

// Builds the lazy list key from the item index and the item at that index.
private class ContentScreenItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<PunchErrorUi>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; key gets both index and item.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
