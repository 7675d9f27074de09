/*
 * Immutable state for a recognitions-and-rewards section, usable as both a HomeScreenItem and a
 * SocialCarouselItem.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class LatestRecognitionsUiState(
    val order: Int,
    val hasRecognitionAndRewards: Boolean,
    val recognitionAndRewards: ImmutableList<RecognitionAndRewardsItemModel>,
    val canAddRecognitionAndReward: Boolean,
) : HomeScreenItem, SocialCarouselItem {
    /**
     * Returns order as given, with no checks or defaulting.
     */
    override fun itemOrder(): Int {
        return order
    }
}
