/*
 * Immutable UI form of grouped posts, usable as a carousel and home screen item.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class GroupPostsUiState(
    val order: Int,
    val count: Int,
    val items: ImmutableList<GroupPostItemUiState>,
) : SocialCarouselItem, HomeScreenItem {
    override fun itemOrder(): Int = order
}
