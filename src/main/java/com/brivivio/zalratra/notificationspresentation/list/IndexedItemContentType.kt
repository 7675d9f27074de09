package com.brivivio.zalratra.notificationspresentation.list

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationUi

/**
 * Provides no content type for the item at the index.
 */
private class IndexedItemContentType(
    private val items: List<NotificationUi>,
) : Function1<Int, Any?> {

    /**
     * Every item gets a null content type, so all items share one type. The lookup still throws
     * for an index outside items.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
