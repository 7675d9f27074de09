/*
 * Gives a lazy list a content type per index; the when holds only an else branch, so every valid
 * index yields null.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

internal class NotificationListContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return when (items[index]) {
            else -> null
        }
    }
}
