/*
 * Holds the recent deposits section's title plus exactly one of three states: loading, error, or a
 * deposit list with a flag for showing the view-all option.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import com.brivivio.zalratra.designsystem.utils.UiText

data class RecentDepositsUiState(
    val title: UiText,
    val contentUiState: ContentUiState,
) {

    sealed class ContentUiState {

        data object Loading : ContentUiState()

        data object Error : ContentUiState()

        data class Content(
            val deposits: List<Deposit>,
            val showViewAllDeposits: Boolean,
        ) : ContentUiState()
    }
}
