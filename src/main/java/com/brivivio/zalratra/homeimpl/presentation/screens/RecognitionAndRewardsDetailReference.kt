/*
 * Function object that forwards each recognition and rewards item passed to it to the contract's
 * onRecognitionAndRewardsDetailClick handler.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel

internal class RecognitionAndRewardsDetailReference(
    private val contract: HomeScreenContract,
) : (RecognitionAndRewardsItemModel) -> Unit {

    override fun invoke(item: RecognitionAndRewardsItemModel) {
        contract.onRecognitionAndRewardsDetailClick(item)
    }
}
