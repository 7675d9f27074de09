package com.brivivio.zalratra.workflows.presentation.permissions

// Default content type for list items: none.
private object DefaultItemKey : (Any?) -> Any? {

    /**
     * Returns null whatever the item, so every item gets the same value.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
