/*
 * Adapts a HomeScreenContract into a one-argument function that hands each AnnouncementItemUiState
 * it receives, unchanged, to onAnnouncementClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState

private class OnAnnouncementClickReference(
    private val contract: HomeScreenContract,
) : (AnnouncementItemUiState) -> Unit {
    override fun invoke(item: AnnouncementItemUiState) {
        contract.onAnnouncementClick(item)
    }
}
