package com.brivivio.zalratra.corepresentation.utils

/**
 * Callbacks for scroll-related UI events.
 * Use this for any type of callback, including tracking and effects.
 */
interface PctyScrollEffectContract {
    /**
     * The key is typed Any, so lists can pass any key type.
     */
    fun onFirstVisibleItemChange(itemKey: Any)
    fun onScrollToTop()
    fun onScrollToBottom()
}
