/*
 * Adapts a HomeScreenContract into a one-argument function that forwards each
 * RecognitionAndRewardsItemModel it receives, unchanged, to onRecognitionAndRewardsDetailClick and
 * returns nothing.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel

private class OnRecognitionAndRewardsDetailClickReference(
    private val contract: HomeScreenContract,
) : (RecognitionAndRewardsItemModel) -> Unit {
    override fun invoke(item: RecognitionAndRewardsItemModel) {
        contract.onRecognitionAndRewardsDetailClick(item)
    }
}
