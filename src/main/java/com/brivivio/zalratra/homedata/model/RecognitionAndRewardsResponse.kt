/*
 * Wraps RecognitionAndRewardsItemResponse items, which default to an empty list, with an order
 * value and an add flag.
 */
package com.brivivio.zalratra.homedata.model

data class RecognitionAndRewardsResponse(
    val order: Int,
    val canAddRecognitionAndRewards: Boolean,
    val items: List<RecognitionAndRewardsItemResponse> = emptyList()
)
