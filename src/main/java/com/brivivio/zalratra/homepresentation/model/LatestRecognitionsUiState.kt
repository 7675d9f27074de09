/*
 * Home screen state for the recognitions section; it holds domain RecognitionAndRewardsItemModel
 * items directly and reports its stored order as itemOrder.
 */
package com.brivivio.zalratra.homepresentation.model

import com.brivivio.zalratra.homedomain.model.home.RecognitionAndRewardsItemModel

data class LatestRecognitionsUiState(
    val order: Int,
    val hasRecognitionAndRewards: Boolean,
    val recognitionAndRewards: List<RecognitionAndRewardsItemModel>,
    val canAddRecognitionAndReward: Boolean
) : HomeScreenItem {
    override fun itemOrder(): Int = order
}
