/*
 * Forwards a CelebrationItemUiState to the bound view model's onCelebrationClick as a one-argument
 * lambda.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homepresentation.model.CelebrationItemUiState
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnCelebrationClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(1, viewModel, HomeViewModel::class.java, "onCelebrationClick", "onCelebrationClick(Lcom/brivivio/zalratra/homepresentation/model/CelebrationItemUiState;)V", 0),
    (CelebrationItemUiState) -> Unit {
    /**
     * This cast cannot fail, since the constructor accepts only a HomeViewModel as the bound
     * receiver.
     */
    override fun invoke(celebration: CelebrationItemUiState) {
        (receiver as HomeViewModel).onCelebrationClick(celebration)
    }
}
