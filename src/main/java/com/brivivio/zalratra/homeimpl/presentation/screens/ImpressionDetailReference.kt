/*
 * Function object that forwards each tapped impression item to the contract's
 * onImpressionDetailClick handler.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState

internal class ImpressionDetailReference(
    private val contract: HomeScreenContract,
) : (ImpressionItemUiState) -> Unit {

    override fun invoke(item: ImpressionItemUiState) {
        contract.onImpressionDetailClick(item)
    }
}
