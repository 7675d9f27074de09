/*
 * Mirrors QuickActionsChipsModel using QuickActionItemUiState items, with available declared
 * before favorite.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState

data class QuickActionsUiState(
    val available: List<QuickActionItemUiState>,
    val favorite: List<QuickActionItemUiState>,
    val showPlusButton: Boolean,
    val maxChips: Int
)
