/*
 * Wraps announcement items as one home screen section placed by order.
 */
package com.brivivio.zalratra.homepresentation.model

data class AnnouncementsUiState(
    val order: Int,
    val count: Int,
    val items: List<AnnouncementItemUiState>
) : HomeScreenItem {

    override fun itemOrder() = order

    /**
     * Checks count rather than items, so the list's size is not consulted.
     */
    fun hasAnyAnnouncements() = count > 0
}
