/*
 * Pairs a quick action chip's UI state with whether it is selected.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.model

import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState

internal data class QuickActionItem(
    val chip: QuickActionItemUiState,
    val selected: Boolean
)
