package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

// Key factory for the error list: delegates to the caller's key with the item at the index
internal class ItemsIndexedKey(private val key: (Int, Any?) -> Any?, private val items: List<PunchErrorUi>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
        return key(index, items[index])
    }
}
