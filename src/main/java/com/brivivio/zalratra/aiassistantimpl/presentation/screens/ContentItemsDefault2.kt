package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem

// Maps an item index to the key of the chat history item at that index.
internal class ContentItemsDefault2(
    private val key: (AiAssistantSessionUiItem) -> Any,
    private val items: List<AiAssistantSessionUiItem>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; lazy list keys must be unique.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
