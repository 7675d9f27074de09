/*
 * Adapts a HomeScreenContract into a one-argument function that hands each CelebrationItemUiState
 * it receives, unchanged, to onCelebrationClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.CelebrationItemUiState

private class OnCelebrationClickReference(
    private val contract: HomeScreenContract,
) : (CelebrationItemUiState) -> Unit {
    override fun invoke(item: CelebrationItemUiState) {
        contract.onCelebrationClick(item)
    }
}
