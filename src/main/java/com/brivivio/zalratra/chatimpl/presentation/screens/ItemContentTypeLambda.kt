package com.brivivio.zalratra.chatimpl.presentation.screens

/**
 * Gives every index a null content type, but still reads items[index], so an out-of-range index
 * throws.
 */
private class ItemContentTypeLambda(private val items: List<Any>) : Function1<Int, Any?> {
    // Items carry no content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
