package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

/**
 * A wrapper around the key function that provide a key for the item depending on the index.
 */
private class IndexedItemKey(
    private val key: (Int, NotificationUi) -> Any,
    private val items: List<NotificationUi>,
) : Function1<Int, Any> {

    /**
     * Adapts the (index, item) key to the index-only form lazy lists take. An index outside items
     * throws instead of yielding a key.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
