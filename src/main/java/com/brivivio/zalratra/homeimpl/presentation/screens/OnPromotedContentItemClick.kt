/*
 * Wraps the contract's promoted content handler as a function value that forwards the clicked item
 * unchanged.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState

internal class OnPromotedContentItemClick(
    private val contract: HomeScreenContract,
) : (PromotedContentItemUiState) -> Unit {
    override operator fun invoke(contentItem: PromotedContentItemUiState) =
        contract.onPromotedContentItemClick(contentItem)
}
