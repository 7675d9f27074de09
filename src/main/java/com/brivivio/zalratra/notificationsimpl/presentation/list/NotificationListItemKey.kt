/*
 * Turns a key function of index and item into an index-only key, looking up the item in items
 * first.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

internal class NotificationListItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
