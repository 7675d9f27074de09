/*
 * Forwards an ImpressionItemUiState to the bound view model's onShowImpressionDetailClick, exposed
 * as a one-argument lambda.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homepresentation.model.ImpressionItemUiState
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnShowImpressionDetailClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(1, viewModel, HomeViewModel::class.java, "onShowImpressionDetailClick", "onShowImpressionDetailClick(Lcom/brivivio/zalratra/homepresentation/model/ImpressionItemUiState;)V", 0),
    (ImpressionItemUiState) -> Unit {
    /**
     * Arity 1 and the descriptor naming ImpressionItemUiState must change together with this
     * parameter type.
     */
    override fun invoke(impression: ImpressionItemUiState) {
        (receiver as HomeViewModel).onShowImpressionDetailClick(impression)
    }
}
