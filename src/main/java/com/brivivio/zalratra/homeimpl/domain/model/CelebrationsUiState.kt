/*
 * Celebrations card state for the home screen and social carousel.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class CelebrationsUiState(
    val order: Int,
    val count: Int,
    val items: ImmutableList<CelebrationItemUiState>
): HomeScreenItem, SocialCarouselItem {
    /**
     * Judges by count alone; items is not checked.
     */
    fun hasAnyCelebrations(): Boolean = count > 0
    override fun itemOrder(): Int = this.order
}
