/*
 * Announcement data in list form, placed on the home screen and in the social carousel.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class AnnouncementsUiState(
    val order: Int,
    val count: Int,
    val items: ImmutableList<AnnouncementItemUiState>,
) : HomeScreenItem, SocialCarouselItem {
    /**
     * Reports the stored order through the shared itemOrder contract.
     */
    override fun itemOrder(): Int = order
    /**
     * Reads only count, not items, so zero or negative counts give false.
     */
    fun hasAnyAnnouncements(): Boolean = count > 0
}
