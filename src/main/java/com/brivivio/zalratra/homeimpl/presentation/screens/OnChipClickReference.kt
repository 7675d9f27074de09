/*
 * Adapts a HomeScreenContract into a one-argument function that passes each
 * QuickActionItemUiState, unchanged, to onChipClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState

private class OnChipClickReference(
    private val contract: HomeScreenContract,
) : (QuickActionItemUiState) -> Unit {
    override fun invoke(item: QuickActionItemUiState) {
        contract.onChipClick(item)
    }
}
