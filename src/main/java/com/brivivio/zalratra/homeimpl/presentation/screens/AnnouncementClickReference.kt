/*
 * Function object that forwards each tapped announcement item to the contract's
 * onAnnouncementClick handler.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState

internal class AnnouncementClickReference(
    private val contract: HomeScreenContract,
) : (AnnouncementItemUiState) -> Unit {

    override fun invoke(item: AnnouncementItemUiState) {
        contract.onAnnouncementClick(item)
    }
}
