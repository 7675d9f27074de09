/*
 * Holds the recognition-and-rewards section: its order, add permission and nullable item list.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class RecognitionAndRewardsModel(
    val order: Int,
    val canAddRecognitionAndRewards: Boolean,
    val items: List<RecognitionAndRewardsItemModel>?,
)
