/*
 * Function object that forwards each tapped celebration item to the contract's onCelebrationClick
 * handler.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.CelebrationItemUiState

internal class CelebrationClickReference(
    private val contract: HomeScreenContract,
) : (CelebrationItemUiState) -> Unit {

    override fun invoke(item: CelebrationItemUiState) {
        contract.onCelebrationClick(item)
    }
}
