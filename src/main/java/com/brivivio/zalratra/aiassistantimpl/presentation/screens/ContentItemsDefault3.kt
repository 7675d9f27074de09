package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem

// Maps an item index to the content type of the chat history item at that index.
internal class ContentItemsDefault3(
    private val contentType: (AiAssistantSessionUiItem) -> Any?,
    private val items: List<AiAssistantSessionUiItem>,
) : (Int) -> Any? {
    /**
     * Index is read from items, so anything outside 0 until items.size throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
