package com.brivivio.zalratra.aiassistantimpl.presentation.screens

// Default content type for the chat history items: none.
internal object ContentItemsDefault1 : (Any?) -> Any? {
    /**
     * Every item gets a null content type, so all items share one type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
