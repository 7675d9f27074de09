package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

// Content type for the error list: every item shares the default (null) content type
internal class ItemsIndexedContentType(private val items: List<PunchErrorUi>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still indexes items, so an out-of-range index throws here too.
        items[index]
        return null
    }
}
