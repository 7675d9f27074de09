/*
 * Carries an ordering position, an add-permission flag and recognition-and-rewards items.
 */
package com.brivivio.zalratra.homeapi.domain

data class RecognitionAndRewards(
    val order: Int,
    val canAddRecognitionAndRewards: Boolean,
    val items: List<RecognitionAndRewardsItem> = emptyList(),
)
