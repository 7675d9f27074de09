package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

// Default per-item lambda: yields null for every item.
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so every item, null items included, gets the same null key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
