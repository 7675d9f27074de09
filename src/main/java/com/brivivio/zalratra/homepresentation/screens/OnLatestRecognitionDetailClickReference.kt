/*
 * Forwards a RecognitionAndRewardsItemModel, a domain model rather than a UI state, to
 * onLatestRecognitionDetailClick on the bound view model.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homedomain.model.home.RecognitionAndRewardsItemModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnLatestRecognitionDetailClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(1, viewModel, HomeViewModel::class.java, "onLatestRecognitionDetailClick", "onLatestRecognitionDetailClick(Lcom/brivivio/zalratra/homedomain/model/home/RecognitionAndRewardsItemModel;)V", 0),
    (RecognitionAndRewardsItemModel) -> Unit {
    /**
     * Renaming the target method means updating this call together with the name and descriptor
     * strings above.
     */
    override fun invoke(recognition: RecognitionAndRewardsItemModel) {
        (receiver as HomeViewModel).onLatestRecognitionDetailClick(recognition)
    }
}
