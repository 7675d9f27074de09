/*
 * Bundles the optional social sections into one home screen item, whose place among other items
 * comes from order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class SocialCarouselUiState(
    val order: Int,
    val announcements: AnnouncementsUiState?,
    val celebrations: CelebrationsUiState?,
    val latestRecognitions: LatestRecognitionsUiState?,
    val groupPosts: GroupPostsUiState?,
    val showGiveRecognitionButton: Boolean,
) : HomeScreenItem {

    /**
     * Null sections are dropped and the rest are sorted by their own itemOrder once, at
     * construction; ties keep the listed order.
     */
    val carouselItems: ImmutableList<SocialCarouselItem> = listOfNotNull(
        announcements,
        celebrations,
        latestRecognitions,
        groupPosts,
    ).sortedBy { it.itemOrder() }.toImmutableList()

    override fun itemOrder(): Int = order
}
